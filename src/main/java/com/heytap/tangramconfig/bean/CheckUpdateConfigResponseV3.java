/*
 * Models a Protocol Buffers message on the Wire runtime with five fields: error_code, a repeated
 * list of UpdateConfigItemV3 entries, product_id, product_max_version and req_id. Callers either
 * fill a builder and call build(), or decode bytes through ADAPTER, whose decode loop feeds a
 * fresh builder tag by tag. For encoding, encodeTo writes each non-null field with its tag number,
 * and computeSize must report the same byte count so that a length prefix written around the
 * message matches its body. The built message is immutable, and newBuilder copies it back into a
 * builder for edits.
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

public final class CheckUpdateConfigResponseV3 extends Message<CheckUpdateConfigResponseV3, CheckUpdateConfigResponseV3.CheckUpdateConfigResponseV3Builder> {
    /**
     * Raw ProtoAdapter shared by every instance and handed to Message in the constructor; it is
     * how bytes become this class and back.
     */
    public static final ProtoAdapter ADAPTER = new CheckUpdateConfigResponseV3Adapter();
    /**
     * No DEFAULT_ constant is applied in the shown code: an absent field decodes as null, not as
     * one of these values.
     */
    public static final Integer DEFAULT_ERROR_CODE = 0;
    public static final Integer DEFAULT_PRODUCT_MAX_VERSION = 0;
    public static final String DEFAULT_PRODUCT_ID = "";
    public static final String DEFAULT_REQ_ID = "";
    private static final long serialVersionUID = 0;
    public final Integer error_code;
    /**
     * equals, hashCode and toString call methods on this list without a null check, so it must be
     * non-null; an empty list means no tag 2 entries.
     */
    public final List<UpdateConfigItemV3> item_list;
    public final String product_id;
    public final Integer product_max_version;
    public final String req_id;

    /**
     * Mutable counterpart filled by callers or by decode; scalar fields start null and the list
     * starts empty, so build() works even when nothing was set.
     */
    public static final class CheckUpdateConfigResponseV3Builder extends Message.Builder<CheckUpdateConfigResponseV3, CheckUpdateConfigResponseV3Builder> {
        public Integer error_code;
        /**
         * Has no setter; decode and callers append to it directly, one element per tag 2 entry.
         */
        public List item_list = Internal.newMutableList();
        public String product_id;
        public Integer product_max_version;
        public String req_id;

        @Override
        public CheckUpdateConfigResponseV3 build() {
            // Argument order must match the six-argument constructor; buildUnknownFields() hands
            // over the tags decode did not recognise, so they survive into the message.
            return new CheckUpdateConfigResponseV3(this.error_code, this.item_list, this.product_id, this.product_max_version, this.req_id, super.buildUnknownFields());
        }

        public CheckUpdateConfigResponseV3Builder setErrorCode(Integer error_code) {
            this.error_code = error_code;
            return this;
        }

        public CheckUpdateConfigResponseV3Builder setProductId(String product_id) {
            this.product_id = product_id;
            return this;
        }

        public CheckUpdateConfigResponseV3Builder setProductMaxVersion(Integer product_max_version) {
            this.product_max_version = product_max_version;
            return this;
        }

        public CheckUpdateConfigResponseV3Builder setReqId(String req_id) {
            this.req_id = req_id;
            return this;
        }
    }

    /**
     * Private and raw-typed, reached only through ADAPTER, which is why encode and encodedSize
     * take Object and cast.
     */
    private static final class CheckUpdateConfigResponseV3Adapter extends ProtoAdapter {
        CheckUpdateConfigResponseV3Adapter() {
            // LENGTH_DELIMITED is the wire type used when this message is nested as a field of
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, CheckUpdateConfigResponseV3.class);
        }

        /**
         * Reads fields until reader.nextTag() returns -1, then closes the message with the token from
         * reader.beginMessage() and builds. Tag 2 may occur any number of times, and each occurrence appends
         * one item in wire order. For the other tags a repeat overwrites the earlier value, so the
         * last one wins.
         */
        @Override
        public CheckUpdateConfigResponseV3 decode(ProtoReader reader) throws IOException {
            CheckUpdateConfigResponseV3Builder builder = new CheckUpdateConfigResponseV3Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag != -1) {
                    switch (tag) {
                        case 1:
                            builder.setErrorCode(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            // Each tag 2 entry is a nested message that UpdateConfigItemV3.ADAPTER
                            // decodes in full before the loop reads the next tag.
                            builder.item_list.add((UpdateConfigItemV3) UpdateConfigItemV3.ADAPTER.decode(reader));
                            break;
                        case 3:
                            builder.setProductId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            builder.setProductMaxVersion(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 5:
                            builder.setReqId(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // The wire type is peeked first so the matching raw adapter consumes
                            // exactly this field's bytes; the value is stored with its tag and not
                            // dropped.
                            FieldEncoding encoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    // Closes the scope opened by beginMessage so a reader inside an enclosing
                    // message can go on past this one.
                    reader.endMessage(token);
                    return builder.build();
                }
            }
        }

        /**
         * Writes tags in ascending order 1 to 5 and skips null scalars; any change here must be
         * mirrored in computeSize, or length prefixes will disagree with the bytes written.
         */
        public void encodeTo(ProtoWriter writer, CheckUpdateConfigResponseV3 checkUpdateConfigResponseV3) throws IOException {
            if (checkUpdateConfigResponseV3.error_code != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, checkUpdateConfigResponseV3.error_code);
            }
            // No null check is needed: the repeated adapter writes one tag 2 field per element and
            // nothing for an empty list, so three items give three tag 2 fields.
            UpdateConfigItemV3.ADAPTER.asRepeated().encodeWithTag(writer, 2, checkUpdateConfigResponseV3.item_list);
            if (checkUpdateConfigResponseV3.product_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, checkUpdateConfigResponseV3.product_id);
            }
            if (checkUpdateConfigResponseV3.product_max_version != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, checkUpdateConfigResponseV3.product_max_version);
            }
            if (checkUpdateConfigResponseV3.req_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, checkUpdateConfigResponseV3.req_id);
            }
            // Unknown fields always go last, so on re-encode they may land after known fields they
            // preceded in the input.
            writer.writeBytes(checkUpdateConfigResponseV3.unknownFields());
        }

        /**
         * Must equal exactly the number of bytes encodeTo writes: one term per non-null field, the
         * item_list term, and the unknown-field bytes. productMaxVersionSize stays 0 when
         * product_max_version is null.
         */
        public int computeSize(CheckUpdateConfigResponseV3 checkUpdateConfigResponseV3) {
            int productMaxVersionSize = 0;
            // Example: with only error_code = 5 set and no items, this is 2 bytes (one tag byte,
            // one varint byte) plus 0 for the empty list.
            int size = (checkUpdateConfigResponseV3.error_code != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, checkUpdateConfigResponseV3.error_code) : 0) + UpdateConfigItemV3.ADAPTER.asRepeated().encodedSizeWithTag(2, checkUpdateConfigResponseV3.item_list);
            int productIdSize = checkUpdateConfigResponseV3.product_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, checkUpdateConfigResponseV3.product_id) : 0;
            if (checkUpdateConfigResponseV3.product_max_version != null) {
                productMaxVersionSize = ProtoAdapter.INT32.encodedSizeWithTag(4, checkUpdateConfigResponseV3.product_max_version);
            }
            // The terms are summed in a different order from encodeTo, which is harmless because
            // only the set of terms has to match.
            return ((productIdSize + (productMaxVersionSize + size)) + (checkUpdateConfigResponseV3.req_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, checkUpdateConfigResponseV3.req_id) : 0)) + checkUpdateConfigResponseV3.unknownFields().size();
        }

        @Override
        public int encodedSize(Object obj) {
            // The cast throws ClassCastException for any other type, since the adapter is raw.
            return computeSize((CheckUpdateConfigResponseV3) obj);
        }

        @Override
        public void encode(ProtoWriter writer, Object obj) throws IOException {
            encodeTo(writer, (CheckUpdateConfigResponseV3) obj);
        }
    }

    /**
     * Shorthand that passes ByteString.EMPTY, for a message with no unknown fields.
     */
    public CheckUpdateConfigResponseV3(Integer error_code, List<UpdateConfigItemV3> item_list, String product_id, Integer product_max_version, String req_id) {
        this(error_code, item_list, product_id, product_max_version, req_id, ByteString.EMPTY);
    }

    public CheckUpdateConfigResponseV3(Integer error_code, List<UpdateConfigItemV3> item_list, String product_id, Integer product_max_version, String req_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.error_code = error_code;
        this.item_list = Internal.immutableCopyOf("item_list", item_list);
        this.product_id = product_id;
        this.product_max_version = product_max_version;
        this.req_id = req_id;
    }

    /**
     * Changes made to the builder do not reach this message: the list goes through
     * Internal.copyOf, and the other fields are immutable Integer and String values.
     */
    public CheckUpdateConfigResponseV3Builder newBuilder() {
        CheckUpdateConfigResponseV3Builder checkUpdateConfigResponseV3Builder = new CheckUpdateConfigResponseV3Builder();
        checkUpdateConfigResponseV3Builder.error_code = this.error_code;
        checkUpdateConfigResponseV3Builder.item_list = Internal.copyOf("item_list", this.item_list);
        checkUpdateConfigResponseV3Builder.product_id = this.product_id;
        checkUpdateConfigResponseV3Builder.product_max_version = this.product_max_version;
        checkUpdateConfigResponseV3Builder.req_id = this.req_id;
        // Carries unknown fields over, so a decode, newBuilder and build cycle keeps tags this
        // class does not know.
        checkUpdateConfigResponseV3Builder.addUnknownFields(unknownFields());
        return checkUpdateConfigResponseV3Builder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CheckUpdateConfigResponseV3)) {
            return false;
        }
        CheckUpdateConfigResponseV3 checkUpdateConfigResponseV3 = (CheckUpdateConfigResponseV3) obj;
        // Internal.equals treats two nulls as equal; differing unknown fields make two messages
        // unequal even when all five named fields match.
        if (unknownFields().equals(checkUpdateConfigResponseV3.unknownFields()) && Internal.equals(this.error_code, checkUpdateConfigResponseV3.error_code) && this.item_list.equals(checkUpdateConfigResponseV3.item_list) && Internal.equals(this.product_id, checkUpdateConfigResponseV3.product_id) && Internal.equals(this.product_max_version, checkUpdateConfigResponseV3.product_max_version) && Internal.equals(this.req_id, checkUpdateConfigResponseV3.req_id)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Cached in the inherited hashCode field with 0 meaning not yet computed, so a hash that
        // comes out as 0 is recomputed on each call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int i2;
        // Folds unknown fields and then each field in tag order with multiplier 37, counting null
        // as 0: ((((u*37+e)*37+items)*37+p)*37+v)*37+r.
        int hashCode = unknownFields().hashCode() * 37;
        if (this.error_code != null) {
            i2 = this.error_code.hashCode();
        } else {
            i2 = 0;
        }
        hashCode = (((hashCode + i2) * 37) + this.item_list.hashCode()) * 37;
        if (this.product_id != null) {
            i2 = this.product_id.hashCode();
        } else {
            i2 = 0;
        }
        i2 = (hashCode + i2) * 37;
        if (this.product_max_version != null) {
            i = this.product_max_version.hashCode();
        } else {
            i = 0;
        }
        hashCode = (i2 + i) * 37;
        if (this.req_id != null) {
            i = this.req_id.hashCode();
        } else {
            i = 0;
        }
        hashCode += i;
        this.hashCode = hashCode;
        return hashCode;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.error_code != null) {
            stringBuilder.append(", error_code=").append(this.error_code);
        }
        // An empty list is left out, just as null scalars are.
        if (!this.item_list.isEmpty()) {
            stringBuilder.append(", item_list=").append(this.item_list);
        }
        if (this.product_id != null) {
            stringBuilder.append(", product_id=").append(this.product_id);
        }
        if (this.product_max_version != null) {
            stringBuilder.append(", product_max_version=").append(this.product_max_version);
        }
        if (this.req_id != null) {
            stringBuilder.append(", req_id=").append(this.req_id);
        }
        // Each part starts with ", ", and the replace swaps that leading separator for the class
        // prefix; with only error_code = 5 this gives CheckUpdateConfigResponseV3{error_code=5},
        // and with nothing set the empty buffer still becomes CheckUpdateConfigResponseV3{}.
        return stringBuilder.replace(0, 2, "CheckUpdateConfigResponseV3{").append('}').toString();
    }
}
