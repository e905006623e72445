/*
 * Protobuf message, on the Wire runtime, that bundles a list of per-product update check requests
 * (tag 1) with one shared system condition (tag 2). Messages are immutable: callers or the decoder
 * fill a Builder, call build(), and get a message holding a read-only list, while newBuilder()
 * hands the values back for changes. The nested adapter turns messages into bytes and back. It
 * keeps tags it does not recognise as unknown fields, so a decode followed by a re-encode does not
 * drop them.
 */
package com.heytap.tangramconfig.bean;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class BatchCheckUpdateConfigRequest extends Message<BatchCheckUpdateConfigRequest, BatchCheckUpdateConfigRequest.Builder> {
    /**
     * The one adapter instance for this type, handed to the base class by the constructor; its
     * decode and encode methods are the entry points for bytes.
     */
    public static final ProtoAdapter ADAPTER = new BatchCheckUpdateConfigRequestAdapter();
    private static final long serialVersionUID = 0L;
    public final CommonSystemCondition common_system_condition;
    public final List<CheckUpdateConfigRequestV2> product;

    public BatchCheckUpdateConfigRequest(List<CheckUpdateConfigRequestV2> product, CommonSystemCondition commonSystemCondition) {
        this(product, commonSystemCondition, ByteString.EMPTY);
    }

    public BatchCheckUpdateConfigRequest(List<CheckUpdateConfigRequestV2> product, CommonSystemCondition commonSystemCondition, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.product = Internal.immutableCopyOf("product", product);
        this.common_system_condition = commonSystemCondition;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // The builder needs a mutable list because decode appends product entries to it one at a
        // time.
        builder.product = Internal.copyOf("product", this.product);
        builder.commonSystemCondition = this.common_system_condition;
        // Carries unrecognised fields into the builder so a message rebuilt from it still writes
        // them back out.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof BatchCheckUpdateConfigRequest)) {
            return false;
        }
        BatchCheckUpdateConfigRequest o = (BatchCheckUpdateConfigRequest) object;
        // Equality also requires identical preserved unknown bytes, so the same known fields read
        // from different byte sources can still compare unequal.
        if (unknownFields().equals(o.unknownFields()) && this.product.equals(o.product) && Internal.equals(this.common_system_condition, o.common_system_condition)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // hashCode is a cache field inherited from Message where 0 means not yet computed; a
        // message whose hash really works out to 0 is recomputed on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Folds the parts in order with multiplier 37, giving (unknownHash*37 + productHash)*37 +
        // conditionHash, where a null condition adds 0.
        int partial = ((unknownFields().hashCode() * 37) + this.product.hashCode()) * 37;
        CommonSystemCondition commonSystemCondition = this.common_system_condition;
        int computed = partial + (commonSystemCondition != null ? commonSystemCondition.hashCode() : 0);
        this.hashCode = computed;
        return computed;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!this.product.isEmpty()) {
            builder.append(", product=");
            builder.append(this.product);
        }
        if (this.common_system_condition != null) {
            builder.append(", common_system_condition=");
            builder.append(this.common_system_condition);
        }
        // Every appended part starts with ", ", so replacing the first two characters with the
        // type name drops the leading separator; with nothing appended the replace on an empty
        // builder just inserts the prefix, giving BatchCheckUpdateConfigRequest{}.
        return builder.replace(0, 2, "BatchCheckUpdateConfigRequest{").append('}').toString();
    }

    private static final class BatchCheckUpdateConfigRequestAdapter extends ProtoAdapter {
        BatchCheckUpdateConfigRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, BatchCheckUpdateConfigRequest.class);
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            encodeMessage(writer, (BatchCheckUpdateConfigRequest) value);
        }

        @Override
        public BatchCheckUpdateConfigRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // endMessage must be given this token to close the scope that beginMessage opened for
            // this message.
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 once this message's bytes are used up; each tag is dispatched
                // on its own, so field order on the wire does not matter.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (tag != 1) {
                    if (tag != 2) {
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        // Unknown tags are read with the raw adapter for their wire type and kept
                        // verbatim, so they are written back on re-encode.
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                    } else {
                        // If tag 2 appears more than once, the later value replaces the earlier
                        // one.
                        builder.setCommonSystemCondition((CommonSystemCondition) CommonSystemCondition.ADAPTER.decode(reader));
                    }
                } else {
                    // Each occurrence of tag 1 is one repeated element, appended in wire order.
                    builder.product.add((CheckUpdateConfigRequestV2) CheckUpdateConfigRequestV2.ADAPTER.decode(reader));
                }
            }
        }

        public void encodeMessage(ProtoWriter writer, BatchCheckUpdateConfigRequest value) throws IOException {
            // Writes one tag-1 record per list element; an empty list writes nothing.
            CheckUpdateConfigRequestV2.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.product);
            CommonSystemCondition commonSystemCondition = value.common_system_condition;
            if (commonSystemCondition != null) {
                CommonSystemCondition.ADAPTER.encodeWithTag(writer, 2, commonSystemCondition);
            }
            // Unknown fields always go last, after the known ones.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(Object value) {
            return encodedMessageSize((BatchCheckUpdateConfigRequest) value);
        }

        public int encodedMessageSize(BatchCheckUpdateConfigRequest value) {
            // Must add up to exactly what encodeMessage writes, because protobuf length prefixes
            // for nested messages are taken from this size.
            int size = CheckUpdateConfigRequestV2.ADAPTER.asRepeated().encodedSizeWithTag(1, value.product);
            CommonSystemCondition commonSystemCondition = value.common_system_condition;
            return size + (commonSystemCondition != null ? CommonSystemCondition.ADAPTER.encodedSizeWithTag(2, commonSystemCondition) : 0) + value.unknownFields().size();
        }
    }

    public static final class Builder extends Message.Builder<BatchCheckUpdateConfigRequest, Builder> {
        public CommonSystemCondition commonSystemCondition;
        /**
         * Starts as an empty mutable list because decode adds entries to it directly.
         */
        public List product = Internal.newMutableList();

        @Override
        public BatchCheckUpdateConfigRequest build() {
            // Passes the unknown fields gathered so far into the new message so they are
            // re-emitted when it is encoded.
            return new BatchCheckUpdateConfigRequest(this.product, this.commonSystemCondition, super.buildUnknownFields());
        }

        public Builder setCommonSystemCondition(CommonSystemCondition common_system_condition) {
            this.commonSystemCondition = common_system_condition;
            return this;
        }
    }
}
