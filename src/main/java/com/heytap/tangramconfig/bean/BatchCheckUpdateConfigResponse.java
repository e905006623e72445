/*
 * Protobuf message, on the Wire runtime, carrying the answer to a batch update check: an error
 * code, a message text, a request id, a Setting block and a list of per-product results, on tags 1
 * to 5. Each single-valued field may be null. A null field is neither written nor counted in the
 * encoded size, while the product list is written as one record per element. Decoding goes through
 * the nested adapter into a Builder whose build() produces the immutable message, and newBuilder()
 * hands the fields back out for changes. Tags outside 1 to 5 are kept as unknown fields and
 * written back after the known ones.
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

public final class BatchCheckUpdateConfigResponse extends Message<BatchCheckUpdateConfigResponse, BatchCheckUpdateConfigResponse.Builder> {
    /**
     * Typed adapter that the constructor hands to the base class; encoding and decoding of whole
     * responses go through it.
     */
    public static final ProtoAdapter<BatchCheckUpdateConfigResponse> ADAPTER = new BatchCheckUpdateConfigResponseAdapter();
    /**
     * Default for error_code; decode never applies it, so a response without tag 1 keeps a null
     * error_code, and the two string defaults below behave the same way.
     */
    public static final Integer DEFAULT_ERROR_CODE = 0;
    public static final String DEFAULT_MSG = "";
    public static final String DEFAULT_REQ_ID = "";
    private static final long serialVersionUID = 0L;
    public final Integer error_code;
    public final String msg;
    public final List<CheckUpdateConfigResponseV3> product;
    public final String req_id;
    public final Setting setting;

    /**
     * Parameter order follows tag order 1 to 5, not the order in which the fields are declared
     * above.
     */
    public BatchCheckUpdateConfigResponse(Integer errorCode, String msg, String reqId, Setting setting, List<CheckUpdateConfigResponseV3> product) {
        this(errorCode, msg, reqId, setting, product, ByteString.EMPTY);
    }

    public BatchCheckUpdateConfigResponse(Integer errorCode, String msg, String reqId, Setting setting, List<CheckUpdateConfigResponseV3> product, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.error_code = errorCode;
        this.msg = msg;
        this.req_id = reqId;
        this.setting = setting;
        this.product = Internal.immutableCopyOf("product", product);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.errorCode = this.error_code;
        builder.msg = this.msg;
        builder.reqId = this.req_id;
        builder.setting = this.setting;
        // The builder needs a mutable list because decode appends product entries to it one at a
        // time.
        builder.product = Internal.copyOf("product", this.product);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof BatchCheckUpdateConfigResponse)) {
            return false;
        }
        BatchCheckUpdateConfigResponse o = (BatchCheckUpdateConfigResponse) object;
        // All five fields and the unknown bytes must match; the nullable fields go through
        // Internal.equals so two nulls count as equal.
        if (unknownFields().equals(o.unknownFields()) && Internal.equals(this.error_code, o.error_code) && Internal.equals(this.msg, o.msg) && Internal.equals(this.req_id, o.req_id) && Internal.equals(this.setting, o.setting) && this.product.equals(o.product)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // The hash chain follows tag order, each step being previous*37 + fieldHash with null
        // fields contributing 0; for example, with unknown hash U and error_code 3 the first step
        // is (U*37 + 3)*37, because an Integer hashes to its own value.
        int afterErrorCode = ((unknownFields().hashCode() * 37) + (this.error_code != null ? this.error_code.hashCode() : 0)) * 37;
        String msg = this.msg;
        int settingHash = 0;
        int afterMsg = (afterErrorCode + (msg != null ? msg.hashCode() : 0)) * 37;
        String reqId = this.req_id;
        int afterReqId = (afterMsg + (reqId != null ? reqId.hashCode() : 0)) * 37;
        Setting setting = this.setting;
        if (setting != null) {
            settingHash = setting.hashCode();
        }
        // The result is cached in the inherited hashCode field; a computed 0 cannot be told apart
        // from an empty cache and is recomputed on each call.
        int computed = ((afterReqId + settingHash) * 37) + this.product.hashCode();
        this.hashCode = computed;
        return computed;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.error_code != null) {
            builder.append(", error_code=");
            builder.append(this.error_code);
        }
        if (this.msg != null) {
            builder.append(", msg=");
            builder.append(this.msg);
        }
        if (this.req_id != null) {
            builder.append(", req_id=");
            builder.append(this.req_id);
        }
        if (this.setting != null) {
            builder.append(", setting=");
            builder.append(this.setting);
        }
        if (!this.product.isEmpty()) {
            builder.append(", product=");
            builder.append(this.product);
        }
        // Trims the leading ", " of the first part present; a response with every field null and
        // no products prints as BatchCheckUpdateConfigResponse{}.
        return builder.replace(0, 2, "BatchCheckUpdateConfigResponse{").append('}').toString();
    }

    private static final class BatchCheckUpdateConfigResponseAdapter extends ProtoAdapter {
        BatchCheckUpdateConfigResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, BatchCheckUpdateConfigResponse.class);
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            encodeMessage(writer, (BatchCheckUpdateConfigResponse) value);
        }

        @Override
        public BatchCheckUpdateConfigResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                // Tags may arrive in any order; a single-valued tag seen twice keeps the last
                // value.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    builder.setErrorCode(ProtoAdapter.INT32.decode(reader));
                } else if (tag == 2) {
                    builder.setMsg(ProtoAdapter.STRING.decode(reader));
                } else if (tag == 3) {
                    builder.setReqId(ProtoAdapter.STRING.decode(reader));
                } else if (tag == 4) {
                    builder.setSetting((Setting) Setting.ADAPTER.decode(reader));
                } else if (tag != 5) {
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                } else {
                    // Tag 5 lands here: each occurrence adds one product result, in wire order.
                    builder.product.add((CheckUpdateConfigResponseV3) CheckUpdateConfigResponseV3.ADAPTER.decode(reader));
                }
            }
        }

        public void encodeMessage(ProtoWriter writer, BatchCheckUpdateConfigResponse value) throws IOException {
            Integer errorCode = value.error_code;
            // A null field is skipped entirely, so decoding yields null again, while an explicit 0
            // is still written.
            if (errorCode != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, errorCode);
            }
            String msg = value.msg;
            if (msg != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, msg);
            }
            String reqId = value.req_id;
            if (reqId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, reqId);
            }
            Setting setting = value.setting;
            if (setting != null) {
                Setting.ADAPTER.encodeWithTag(writer, 4, setting);
            }
            // Called even for an empty list, for which the repeated adapter emits nothing.
            CheckUpdateConfigResponseV3.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.product);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(Object value) {
            return encodedMessageSize((BatchCheckUpdateConfigResponse) value);
        }

        public int encodedMessageSize(BatchCheckUpdateConfigResponse value) {
            Integer errorCode = value.error_code;
            // Sizes mirror encodeMessage field by field; for example, error_code 0 costs 2 bytes
            // (one tag byte and one varint byte), while a negative error_code costs 11, because
            // protobuf int32 sign-extends to a 10-byte varint.
            int size = 0 + (errorCode != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, errorCode) : 0);
            String msg = value.msg;
            int sizeWithMsg = size + (msg != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, msg) : 0);
            String reqId = value.req_id;
            int sizeWithReqId = sizeWithMsg + (reqId != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, reqId) : 0);
            Setting setting = value.setting;
            return sizeWithReqId + (setting != null ? Setting.ADAPTER.encodedSizeWithTag(4, setting) : 0) + CheckUpdateConfigResponseV3.ADAPTER.asRepeated().encodedSizeWithTag(5, value.product) + value.unknownFields().size();
        }
    }

    /**
     * Mutable staging object filled by decode or by callers; its fields are public, and the
     * setters return the builder so calls can be chained.
     */
    public static final class Builder extends Message.Builder<BatchCheckUpdateConfigResponse, Builder> {
        public Integer errorCode;
        public String msg;
        public List product;
        public String reqId;
        public Setting setting;

        public Builder() {
            // Starts empty and mutable because decode adds entries to it directly.
            this.product = Internal.newMutableList();
        }

        @Override
        public BatchCheckUpdateConfigResponse build() {
            // Moves the unknown fields collected during decode into the new message.
            return new BatchCheckUpdateConfigResponse(this.errorCode, this.msg, this.reqId, this.setting, this.product, super.buildUnknownFields());
        }

        public Builder setErrorCode(Integer error_code) {
            this.errorCode = error_code;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setReqId(String req_id) {
            this.reqId = req_id;
            return this;
        }

        public Builder setSetting(Setting setting) {
            this.setting = setting;
            return this;
        }
    }
}
