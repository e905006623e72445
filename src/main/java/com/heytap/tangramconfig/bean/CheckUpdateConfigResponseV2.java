/*
 * Defines a Wire protobuf message for the answer to a config update query: an error code, a list
 * of update items, the product id and a product max version. ResponseAdapter writes the fields
 * under tags 1 to 4 in order and computes the matching byte size. Its decode reads tags in any
 * order into a ResponseBuilder whose build() freezes them into a new message. Unrecognized tags
 * are held as unknown fields, counted in equals and hashCode, and written back after the known
 * fields on encode.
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

/**
 * All fields are final; item_list is an unmodifiable copy, and the others are null when the field
 * was absent.
 */
public final class CheckUpdateConfigResponseV2 extends Message<CheckUpdateConfigResponseV2, CheckUpdateConfigResponseV2.ResponseBuilder> {
    private static final long serialVersionUID = 0L;
    /**
     * A typed adapter shared by all instances and passed to Message through the constructor.
     */
    public static final ProtoAdapter<CheckUpdateConfigResponseV2> ADAPTER = new ResponseAdapter();
    /**
     * The constructors do not apply these defaults, so an absent error_code stays null rather than
     * 0.
     */
    public static final Integer DEFAULT_ERROR_CODE = 0;
    public static final String DEFAULT_PRODUCT_ID = "";
    public static final Integer DEFAULT_PRODUCT_MAX_VERSION = 0;
    public final Integer error_code;
    /**
     * 更新列表
     */
    public final List<UpdateConfigItemV3> item_list;
    /**
     * 查询的产品id
     */
    public final String product_id;
    public final Integer product_max_version;
    /**
     * For messages made in code, this starts with no unknown fields.
     */
    public CheckUpdateConfigResponseV2(final Integer errorCode, final List<UpdateConfigItemV3> itemList, final String productId, final Integer productMaxVersion) {
        this(errorCode, itemList, productId, productMaxVersion, ByteString.EMPTY);
    }
    /**
     * item_list is copied into unmodifiable form, so changes to the builder's list after build()
     * do not reach this message.
     */
    public CheckUpdateConfigResponseV2(final Integer error_code, final List<UpdateConfigItemV3> item_list, final String product_id, final Integer product_max_version, final ByteString unknownFields) {
        super(CheckUpdateConfigResponseV2.ADAPTER, unknownFields);
        this.error_code = error_code;
        this.item_list = Internal.immutableCopyOf("item_list", item_list);
        this.product_id = product_id;
        this.product_max_version = product_max_version;
    }
    @Override
    public ResponseBuilder newBuilder() {
        // A mutable list copy plus the unknown fields let a caller change one field and rebuild
        // without losing tags this class does not know.
        final ResponseBuilder responseBuilder = new ResponseBuilder();
        responseBuilder.errorCode = this.error_code;
        responseBuilder.itemList = Internal.copyOf("item_list", this.item_list);
        responseBuilder.productId = this.product_id;
        responseBuilder.productMaxVersion = this.product_max_version;
        responseBuilder.addUnknownFields(this.unknownFields());
        return responseBuilder;
    }
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CheckUpdateConfigResponseV2)) {
            return false;
        }
        final CheckUpdateConfigResponseV2 checkUpdateConfigResponseV2 = (CheckUpdateConfigResponseV2)o;
        // Unknown fields are part of equality; nullable scalars compare with Internal.equals,
        // where null equals null.
        return this.unknownFields().equals(checkUpdateConfigResponseV2.unknownFields()) && Internal.equals(this.error_code, checkUpdateConfigResponseV2.error_code) && this.item_list.equals(checkUpdateConfigResponseV2.item_list) && Internal.equals(this.product_id, checkUpdateConfigResponseV2.product_id) && Internal.equals(this.product_max_version, checkUpdateConfigResponseV2.product_max_version);
    }
    @Override
    public int hashCode() {
        // A cached 0 means not computed yet; the fields are final, so a computed value stays
        // valid.
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            // The running value is multiplied by 37 before each field's hash is added, following
            // the field order of equals, and a null field adds 0.
            hashCode = this.unknownFields().hashCode() * 37;
            int hashCode2;
            if (this.error_code != null) {
                hashCode2 = this.error_code.hashCode();
            }
            else {
                hashCode2 = 0;
            }
            hashCode = ((hashCode + hashCode2) * 37 + this.item_list.hashCode()) * 37;
            int hashCode3;
            if (this.product_id != null) {
                hashCode3 = this.product_id.hashCode();
            }
            else {
                hashCode3 = 0;
            }
            hashCode = (hashCode + hashCode3) * 37;
            int hashCode4;
            if (this.product_max_version != null) {
                hashCode4 = this.product_max_version.hashCode();
            }
            else {
                hashCode4 = 0;
            }
            this.hashCode = (hashCode + hashCode4);
            hashCode = this.hashCode;
        }
        return hashCode;
    }
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // Null fields and an empty list are left out of the text.
        if (this.error_code != null) {
            sb.append(", error_code=");
            sb.append(this.error_code);
        }
        if (!this.item_list.isEmpty()) {
            sb.append(", item_list=");
            sb.append(this.item_list);
        }
        if (this.product_id != null) {
            sb.append(", product_id=");
            sb.append(this.product_id);
        }
        if (this.product_max_version != null) {
            sb.append(", product_max_version=");
            sb.append(this.product_max_version);
        }
        // The leading ", " of the first appended field is swapped for the prefix; with error_code
        // 0 and nothing else set, the text is "CheckUpdateConfigResponseV2{error_code=0}".
        sb.replace(0, 2, "CheckUpdateConfigResponseV2{");
        sb.append('}');
        return sb.toString();
    }
    /**
     * This type has no map fields, so the adapter holds no state of its own.
     */
    private static final class ResponseAdapter extends ProtoAdapter {
        ResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CheckUpdateConfigResponseV2.class);
        }
        @Override
        public void encode(final ProtoWriter writer, final Object o) throws IOException {
            this.encodeFields(writer, (CheckUpdateConfigResponseV2)o);
        }
        @Override
        public int encodedSize(final Object o) {
            return this.encodedSizeOf((CheckUpdateConfigResponseV2)o);
        }
        @Override
        public CheckUpdateConfigResponseV2 decode(final ProtoReader reader) throws IOException {
            final ResponseBuilder responseBuilder = new ResponseBuilder();
            // The token is returned to reader.endMessage() only after the loop ends.
            final long token = reader.beginMessage();
            while (true) {
                // -1 marks the end of this message's bytes.
                final int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1: {
                        // Setters overwrite, so a repeated singular tag keeps its last value.
                        responseBuilder.setErrorCode(ProtoAdapter.INT32.decode(reader));
                        continue;
                    }
                    case 2: {
                        // Each tag-2 occurrence appends one item in the order read.
                        responseBuilder.itemList.add((UpdateConfigItemV3)UpdateConfigItemV3.ADAPTER.decode(reader));
                        continue;
                    }
                    case 3: {
                        responseBuilder.setProductId(ProtoAdapter.STRING.decode(reader));
                        continue;
                    }
                    case 4: {
                        responseBuilder.setProductMaxVersion(ProtoAdapter.INT32.decode(reader));
                        continue;
                    }
                    default: {
                        // keep fields this message does not know as unknown fields
                        final FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        responseBuilder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        continue;
                    }
                }
            }
            reader.endMessage(token);
            return responseBuilder.build();
        }
        public void encodeFields(final ProtoWriter writer, final CheckUpdateConfigResponseV2 checkUpdateConfigResponseV2) throws IOException {
            // error_code is written only when set, so a null code and a missing tag 1 look the
            // same on the wire.
            if (checkUpdateConfigResponseV2.error_code != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, checkUpdateConfigResponseV2.error_code);
            }
            // An empty list writes no bytes for tag 2.
            UpdateConfigItemV3.ADAPTER.asRepeated().encodeWithTag(writer, 2, checkUpdateConfigResponseV2.item_list);
            if (checkUpdateConfigResponseV2.product_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, checkUpdateConfigResponseV2.product_id);
            }
            if (checkUpdateConfigResponseV2.product_max_version != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, checkUpdateConfigResponseV2.product_max_version);
            }
            // Unknown fields go last as raw bytes that already carry their tags.
            writer.writeBytes(checkUpdateConfigResponseV2.unknownFields());
        }
        public int encodedSizeOf(final CheckUpdateConfigResponseV2 checkUpdateConfigResponseV2) {
            // Keep this in step with encodeFields: each field counted here must be written there
            // under the same tag, or length prefixes of enclosing messages come out wrong.
            int errorCodeSize;
            if (checkUpdateConfigResponseV2.error_code != null) {
                errorCodeSize = ProtoAdapter.INT32.encodedSizeWithTag(1, checkUpdateConfigResponseV2.error_code);
            }
            else {
                errorCodeSize = 0;
            }
            final int itemListSize = UpdateConfigItemV3.ADAPTER.asRepeated().encodedSizeWithTag(2, checkUpdateConfigResponseV2.item_list);
            int productIdSize;
            if (checkUpdateConfigResponseV2.product_id != null) {
                productIdSize = ProtoAdapter.STRING.encodedSizeWithTag(3, checkUpdateConfigResponseV2.product_id);
            }
            else {
                productIdSize = 0;
            }
            final int subtotal = errorCodeSize + itemListSize + productIdSize;
            int productMaxVersionSize;
            if (checkUpdateConfigResponseV2.product_max_version != null) {
                // Example: product_max_version 300 needs a 1-byte key (4<<3 = 32) and a 2-byte
                // varint, 3 bytes in all.
                productMaxVersionSize = ProtoAdapter.INT32.encodedSizeWithTag(4, checkUpdateConfigResponseV2.product_max_version);
            }
            else {
                productMaxVersionSize = 0;
            }
            // Unknown fields add their stored byte length unchanged.
            return subtotal + productMaxVersionSize + checkUpdateConfigResponseV2.unknownFields().size();
        }
    }
    public static final class ResponseBuilder extends Message.Builder<CheckUpdateConfigResponseV2, ResponseBuilder>
    {
        /**
         * build() reads these public fields at call time; itemList has no setter, so callers and
         * the decoder add to it directly.
         */
        public Integer errorCode;
        public List<UpdateConfigItemV3> itemList;
        public String productId;
        public Integer productMaxVersion;

        public ResponseBuilder() {
            // The list starts non-null and empty, so decode can append without checks.
            this.itemList = Internal.newMutableList();
        }

        public ResponseBuilder setErrorCode(final Integer errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public ResponseBuilder setProductId(final String productId) {
            this.productId = productId;
            return this;
        }

        public ResponseBuilder setProductMaxVersion(final Integer productMaxVersion) {
            this.productMaxVersion = productMaxVersion;
            return this;
        }

        /**
         * The constructor copies the builder's list, so reusing the builder afterwards does not
         * alter a response already built.
         */
        @Override
        public CheckUpdateConfigResponseV2 build() {
            // super.buildUnknownFields() becomes the unknown fields of the new response.
            return new CheckUpdateConfigResponseV2(this.errorCode, this.itemList, this.productId, this.productMaxVersion, super.buildUnknownFields());
        }
    }
}
