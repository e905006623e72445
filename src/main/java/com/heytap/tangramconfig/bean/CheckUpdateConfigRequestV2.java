/*
 * Defines a Wire protobuf message that carries a config update query: a list of items, a product
 * id, a system condition, free-form string parameters, a request id and a product max version. The
 * nested adapter turns the message into wire bytes and back. encodeFields and encodedSizeOf walk
 * tags 1 to 6 in the same order, and decode fills a RequestBuilder whose build() yields the
 * immutable message. newBuilder goes the other way, copying a message's values into a fresh
 * builder. Tags the decoder does not recognize are kept as unknown fields and written back after
 * the known ones, so a round trip keeps them.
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
import java.util.Map;

import okio.ByteString;

/**
 * Immutable once built: the list and map are unmodifiable copies, and the other fields are final
 * references that stay null when the field was not set.
 */
public final class CheckUpdateConfigRequestV2 extends Message<CheckUpdateConfigRequestV2, CheckUpdateConfigRequestV2.RequestBuilder> {
    private static final long serialVersionUID = 0L;
    /**
     * A single adapter instance is handed to every message through the super constructor, and
     * encoding, sizing and decoding of this type all go through it.
     */
    public static final ProtoAdapter ADAPTER = new RequestAdapter();
    /**
     * The constructors do not apply these defaults, so an unset field stays null rather than
     * taking these values.
     */
    public static final String DEFAULT_PRODUCT_ID = "";
    public static final String DEFAULT_REQ_ID = "";
    public static final Integer DEFAULT_PRODUCT_MAX_VERSION = 0;
    /**
     * item列表
     */
    public final List<CheckUpdateConfigItemV2> item_list;
    /**
     * 查询的产品id
     */
    public final String product_id;
    public final SystemCondition system_condition;
    public final Map<String, String> custom_params;
    public final String req_id;
    public final Integer product_max_version;
    /**
     * For messages made in code, this starts with no unknown fields.
     */
    public CheckUpdateConfigRequestV2(final List<CheckUpdateConfigItemV2> itemList, final String productId, final SystemCondition systemCondition, final Map<String, String> customParams, final String reqId, final Integer productMaxVersion) {
        this(itemList, productId, systemCondition, customParams, reqId, productMaxVersion, ByteString.EMPTY);
    }
    /**
     * The list and map are copied into unmodifiable form, so later changes to the builder or the
     * caller's collections do not reach the message; scalar and nested-message fields are stored
     * as given, with null meaning absent.
     */
    public CheckUpdateConfigRequestV2(final List<CheckUpdateConfigItemV2> item_list, final String product_id, final SystemCondition system_condition, final Map<String, String> custom_params, final String req_id, final Integer product_max_version, final ByteString unknownFields) {
        super(CheckUpdateConfigRequestV2.ADAPTER, unknownFields);
        this.item_list = Internal.immutableCopyOf("item_list", item_list);
        this.product_id = product_id;
        this.system_condition = system_condition;
        this.custom_params = Internal.immutableCopyOf("custom_params", custom_params);
        this.req_id = req_id;
        this.product_max_version = product_max_version;
    }
    @Override
    public RequestBuilder newBuilder() {
        // The builder gets mutable copies of the list and map, so edits to it leave this message
        // unchanged; unknown fields are carried over so a rebuilt message emits them again.
        final RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.itemList = Internal.copyOf("item_list", this.item_list);
        requestBuilder.productId = this.product_id;
        requestBuilder.systemCondition = this.system_condition;
        requestBuilder.customParams = Internal.copyOf("custom_params", this.custom_params);
        requestBuilder.reqId = this.req_id;
        requestBuilder.productMaxVersion = this.product_max_version;
        requestBuilder.addUnknownFields(this.unknownFields());
        return requestBuilder;
    }
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CheckUpdateConfigRequestV2)) {
            return false;
        }
        final CheckUpdateConfigRequestV2 checkUpdateConfigRequestV2 = (CheckUpdateConfigRequestV2)o;
        // Unknown fields take part in equality, so two messages with the same known fields but
        // different unrecognized tags are not equal; Internal.equals treats two nulls as equal.
        return this.unknownFields().equals(checkUpdateConfigRequestV2.unknownFields()) && this.item_list.equals(checkUpdateConfigRequestV2.item_list) && Internal.equals(this.product_id, checkUpdateConfigRequestV2.product_id) && Internal.equals(this.system_condition, checkUpdateConfigRequestV2.system_condition) && this.custom_params.equals(checkUpdateConfigRequestV2.custom_params) && Internal.equals(this.req_id, checkUpdateConfigRequestV2.req_id) && Internal.equals(this.product_max_version, checkUpdateConfigRequestV2.product_max_version);
    }
    @Override
    public int hashCode() {
        // this.hashCode is the cache held by Message, and 0 marks it as not yet computed; the
        // cached value stays valid because every field is final.
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            // Each step multiplies the running value by 37 and adds the next field's hash, with
            // null counting as 0, in the same field order that equals uses.
            hashCode = ((((this.unknownFields().hashCode() * 37 + this.item_list.hashCode()) * 37 + ((this.product_id != null) ? this.product_id.hashCode() : 0)) * 37 + ((this.system_condition != null) ? this.system_condition.hashCode() : 0)) * 37 + this.custom_params.hashCode()) * 37 + ((this.req_id != null) ? this.req_id.hashCode() : 0);
            hashCode = hashCode * 37 + ((this.product_max_version != null) ? this.product_max_version.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // Empty collections and null fields are left out, so unset values do not appear in the
        // text.
        if (!this.item_list.isEmpty()) {
            sb.append(", item_list=");
            sb.append(this.item_list);
        }
        if (this.product_id != null) {
            sb.append(", product_id=");
            sb.append(this.product_id);
        }
        if (this.system_condition != null) {
            sb.append(", system_condition=");
            sb.append(this.system_condition);
        }
        if (!this.custom_params.isEmpty()) {
            sb.append(", custom_params=");
            sb.append(this.custom_params);
        }
        if (this.req_id != null) {
            sb.append(", req_id=");
            sb.append(this.req_id);
        }
        if (this.product_max_version != null) {
            sb.append(", product_max_version=");
            sb.append(this.product_max_version);
        }
        // Each present field was appended with a leading ", ", and replacing the first two
        // characters turns that separator into the class prefix. For example, with only product_id
        // "p" set the text is ", product_id=p", which becomes
        // "CheckUpdateConfigRequestV2{product_id=p}". With nothing set the builder is empty,
        // replace clamps its end to the length, and the result is "CheckUpdateConfigRequestV2{}".
        sb.replace(0, 2, "CheckUpdateConfigRequestV2{");
        sb.append('}');
        return sb.toString();
    }
    /**
     * A length-delimited codec: when a request is nested, it is written as a tag, a byte length
     * and then these encoded fields.
     */
    private static final class RequestAdapter extends ProtoAdapter {
        private final ProtoAdapter customParamsAdapter;
        RequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CheckUpdateConfigRequestV2.class);
            // The map adapter is built once and reused; a string-to-string map goes on the wire as
            // one tag-4 entry per key/value pair.
            this.customParamsAdapter = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
        }
        @Override
        public void encode(final ProtoWriter writer, final Object o) throws IOException {
            this.encodeFields(writer, (CheckUpdateConfigRequestV2)o);
        }
        @Override
        public int encodedSize(final Object o) {
            return this.encodedSizeOf((CheckUpdateConfigRequestV2)o);
        }
        @Override
        public CheckUpdateConfigRequestV2 decode(final ProtoReader reader) throws IOException {
            final RequestBuilder requestBuilder = new RequestBuilder();
            // The token from reader.beginMessage() goes back to reader.endMessage() only after the loop, so keep the
            // two calls around the whole field loop.
            final long token = reader.beginMessage();
            // nextTag() returns -1 once this message's bytes are used up, and tags may repeat or
            // arrive in any order.
            while (true) {
                final int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1: {
                        // Repeated field: each tag-1 occurrence appends one decoded item, keeping
                        // wire order.
                        requestBuilder.itemList.add((CheckUpdateConfigItemV2)CheckUpdateConfigItemV2.ADAPTER.decode(reader));
                        continue;
                    }
                    case 2: {
                        // Singular fields go through setters, so if a tag repeats, the last value
                        // read wins.
                        requestBuilder.setProductId(ProtoAdapter.STRING.decode(reader));
                        continue;
                    }
                    case 3: {
                        requestBuilder.setSystemCondition((SystemCondition)SystemCondition.ADAPTER.decode(reader));
                        continue;
                    }
                    case 4: {
                        // Each tag-4 occurrence decodes one entry, and putAll merges it, so a
                        // later entry with the same key replaces the earlier one.
                        requestBuilder.customParams.putAll((Map)this.customParamsAdapter.decode(reader));
                        continue;
                    }
                    case 5: {
                        requestBuilder.setReqId(ProtoAdapter.STRING.decode(reader));
                        continue;
                    }
                    case 6: {
                        requestBuilder.setProductMaxVersion(ProtoAdapter.INT32.decode(reader));
                        continue;
                    }
                    default: {
                        // keep fields this message does not know as unknown fields
                        final FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        requestBuilder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        continue;
                    }
                }
            }
            reader.endMessage(token);
            return requestBuilder.build();
        }
        public void encodeFields(final ProtoWriter writer, final CheckUpdateConfigRequestV2 checkUpdateConfigRequestV2) throws IOException {
            // Tags are written in ascending order, and an empty list writes no bytes.
            CheckUpdateConfigItemV2.ADAPTER.asRepeated().encodeWithTag(writer, 1, checkUpdateConfigRequestV2.item_list);
            if (checkUpdateConfigRequestV2.product_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, checkUpdateConfigRequestV2.product_id);
            }
            if (checkUpdateConfigRequestV2.system_condition != null) {
                SystemCondition.ADAPTER.encodeWithTag(writer, 3, checkUpdateConfigRequestV2.system_condition);
            }
            // An empty map writes no bytes, so this field goes without a null-style check.
            this.customParamsAdapter.encodeWithTag(writer, 4, checkUpdateConfigRequestV2.custom_params);
            if (checkUpdateConfigRequestV2.req_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, checkUpdateConfigRequestV2.req_id);
            }
            if (checkUpdateConfigRequestV2.product_max_version != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 6, checkUpdateConfigRequestV2.product_max_version);
            }
            // Unknown fields are appended as raw bytes after the known ones, since they already
            // carry their own tags.
            writer.writeBytes(checkUpdateConfigRequestV2.unknownFields());
        }
        public int encodedSizeOf(final CheckUpdateConfigRequestV2 checkUpdateConfigRequestV2) {
            // This must mirror encodeFields field for field, because its total becomes the length
            // prefix when the message is nested; a field added to one method needs the same change
            // in the other.
            int itemListSize = CheckUpdateConfigItemV2.ADAPTER.asRepeated().encodedSizeWithTag(1, checkUpdateConfigRequestV2.item_list);
            int productIdSize;
            if (checkUpdateConfigRequestV2.product_id != null) {
                productIdSize = ProtoAdapter.STRING.encodedSizeWithTag(2, checkUpdateConfigRequestV2.product_id);
            }
            else {
                productIdSize = 0;
            }
            int systemConditionSize;
            if (checkUpdateConfigRequestV2.system_condition != null) {
                systemConditionSize = SystemCondition.ADAPTER.encodedSizeWithTag(3, checkUpdateConfigRequestV2.system_condition);
            }
            else {
                systemConditionSize = 0;
            }
            final int customParamsSize = this.customParamsAdapter.encodedSizeWithTag(4, checkUpdateConfigRequestV2.custom_params);
            int reqIdSize;
            if (checkUpdateConfigRequestV2.req_id != null) {
                reqIdSize = ProtoAdapter.STRING.encodedSizeWithTag(5, checkUpdateConfigRequestV2.req_id);
            }
            else {
                reqIdSize = 0;
            }
            final int subtotal = itemListSize + productIdSize + systemConditionSize + customParamsSize + reqIdSize;
            int productMaxVersionSize;
            if (checkUpdateConfigRequestV2.product_max_version != null) {
                // Worked value: product_max_version 5 takes one key byte (6<<3 = 48) plus one
                // varint byte, 2 bytes in all; a negative int32 is sign-extended to a 10-byte
                // varint.
                productMaxVersionSize = ProtoAdapter.INT32.encodedSizeWithTag(6, checkUpdateConfigRequestV2.product_max_version);
            }
            else {
                productMaxVersionSize = 0;
            }
            return subtotal + productMaxVersionSize + checkUpdateConfigRequestV2.unknownFields().size();
        }
    }
    /**
     * Mutable counterpart of the request; build() builds a message from the current field values.
     */
    public static final class RequestBuilder extends Message.Builder<CheckUpdateConfigRequestV2, RequestBuilder>
    {
        /**
         * These public, mutable fields are read by build() as they stand at call time.
         */
        public List<CheckUpdateConfigItemV2> itemList;
        public String productId;
        public SystemCondition systemCondition;
        /**
         * This map is filled directly rather than through a setter; the decoder merges entries
         * into it with putAll.
         */
        public Map<String, String> customParams;
        public String reqId;
        public Integer productMaxVersion;

        /**
         * The collections start empty and non-null, so the decoder can add to them without checks.
         */
        public RequestBuilder() {
            this.itemList = Internal.newMutableList();
            this.customParams = Internal.newMutableMap();
        }

        public RequestBuilder setItemList(final List<CheckUpdateConfigItemV2> itemList) {
            // A null element is rejected here; the list itself is kept by reference until build()
            // copies it.
            Internal.checkElementsNotNull(itemList);
            this.itemList = itemList;
            return this;
        }

        public RequestBuilder setProductId(final String productId) {
            this.productId = productId;
            return this;
        }

        public RequestBuilder setSystemCondition(final SystemCondition systemCondition) {
            this.systemCondition = systemCondition;
            return this;
        }

        public RequestBuilder setReqId(final String reqId) {
            this.reqId = reqId;
            return this;
        }

        /**
         * Null clears the field, so it is left out of encoding, size and toString.
         */
        public RequestBuilder setProductMaxVersion(final Integer productMaxVersion) {
            this.productMaxVersion = productMaxVersion;
            return this;
        }

        /**
         * Each call makes its own copies of the list and map, so a builder reused after build()
         * does not alter messages already built.
         */
        @Override
        public CheckUpdateConfigRequestV2 build() {
            // super.buildUnknownFields() supplies the unknownFields argument, which carries the tags the decoder
            // passed to addUnknownField().
            return new CheckUpdateConfigRequestV2(this.itemList, this.productId, this.systemCondition, this.customParams, this.reqId, this.productMaxVersion, super.buildUnknownFields());
        }
    }
}
