/*
 * Models a Protocol Buffers message on the Wire runtime with eight optional strings:
 * platform_brand, model, imei, ouid, duid, guid, android_version and os_version. Tags 1 to 8
 * follow that order, and the constructors, build(), encodeTo, computeSize, equals, hashCode,
 * toString and newBuilder all walk the fields in tag order, while the field declarations are
 * alphabetical. decode reads tags into a builder and build() produces the immutable message.
 * encodeTo writes each non-null field by tag, and computeSize must total the same bytes. Unknown
 * tags are kept and written back after the known ones.
 */
package com.heytap.tangramconfig.bean;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class CommonSystemCondition extends Message<CommonSystemCondition, CommonSystemCondition.CommonSystemConditionBuilder> {
    /**
     * No DEFAULT_ value is applied in the shown code; an absent field decodes as null, not as an
     * empty string.
     */
    public static final String DEFAULT_ANDROID_VERSION = "";
    public static final String DEFAULT_DUID = "";
    public static final String DEFAULT_GUID = "";
    public static final String DEFAULT_IMEI = "";
    public static final String DEFAULT_MODEL = "";
    public static final String DEFAULT_OS_VERSION = "";
    public static final String DEFAULT_OUID = "";
    public static final String DEFAULT_PLATFORM_BRAND = "";
    private static final long serialVersionUID = 0;
    /**
     * Raw ProtoAdapter shared by every instance and handed to Message in the constructor; it is
     * how bytes become this class and back.
     */
    public static final ProtoAdapter ADAPTER = new CommonSystemConditionAdapter();
    /**
     * Declared alphabetically, but the tags are 1 platform_brand, 2 model, 3 imei, 4 ouid, 5 duid,
     * 6 guid, 7 android_version, 8 os_version; each is null when absent.
     */
    public final String android_version;
    public final String duid;
    public final String guid;
    public final String imei;
    public final String model;
    public final String os_version;
    public final String ouid;
    public final String platform_brand;

    /**
     * Mutable counterpart filled by callers or by decode; every field starts null, and build() may
     * be called at any time, leaving unset fields null.
     */
    public static final class CommonSystemConditionBuilder extends Message.Builder<CommonSystemCondition, CommonSystemConditionBuilder> {
        public String android_version;
        public String duid;
        public String guid;
        public String imei;
        public String model;
        public String os_version;
        public String ouid;
        public String platform_brand;

        public CommonSystemConditionBuilder setAndroidVersion(String android_version) {
            this.android_version = android_version;
            return this;
        }

        @Override
        public CommonSystemCondition build() {
            // Arguments go in tag order to match the constructor, not in declaration order; since
            // all eight are Strings, swapping two would still compile and silently mix the values
            // up.
            return new CommonSystemCondition(this.platform_brand, this.model, this.imei, this.ouid, this.duid, this.guid, this.android_version, this.os_version, super.buildUnknownFields());
        }

        public CommonSystemConditionBuilder setDuid(String duid) {
            this.duid = duid;
            return this;
        }

        public CommonSystemConditionBuilder setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        public CommonSystemConditionBuilder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public CommonSystemConditionBuilder setModel(String model) {
            this.model = model;
            return this;
        }

        public CommonSystemConditionBuilder setOsVersion(String os_version) {
            this.os_version = os_version;
            return this;
        }

        public CommonSystemConditionBuilder setOuid(String ouid) {
            this.ouid = ouid;
            return this;
        }

        public CommonSystemConditionBuilder setPlatformBrand(String platform_brand) {
            this.platform_brand = platform_brand;
            return this;
        }
    }

    /**
     * Private and raw-typed, reached only through ADAPTER, which is why encode and encodedSize
     * take Object and cast.
     */
    private static final class CommonSystemConditionAdapter extends ProtoAdapter {
        CommonSystemConditionAdapter() {
            // LENGTH_DELIMITED is the wire type used when this message is nested as a field of
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, CommonSystemCondition.class);
        }

        /**
         * Reads tags until reader.nextTag() returns -1, then finishes with the token from reader.beginMessage() and
         * builds. A tag seen twice keeps its last value. Tags outside 1 to 8 are kept as unknown
         * fields, so a later encode writes them back.
         */
        @Override
        public CommonSystemCondition decode(ProtoReader reader) throws IOException {
            CommonSystemConditionBuilder builder = new CommonSystemConditionBuilder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag != -1) {
                    switch (tag) {
                        // These case numbers are the tags encodeTo writes; changing one side
                        // without the other breaks round trips.
                        case 1:
                            builder.setPlatformBrand(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.setModel(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.setImei(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            builder.setOuid(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 5:
                            builder.setDuid(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 6:
                            builder.setGuid(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 7:
                            builder.setAndroidVersion(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 8:
                            builder.setOsVersion(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // The wire type is peeked first so the matching raw adapter consumes
                            // exactly this field's bytes; the value is stored with its tag and
                            // wire type instead of being skipped.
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
         * Writes tags in ascending order and skips null fields entirely, so an empty string is
         * still written as a tag byte plus a zero length (2 bytes), while null writes nothing.
         */
        public void encodeTo(ProtoWriter writer, CommonSystemCondition commonSystemCondition) throws IOException {
            if (commonSystemCondition.platform_brand != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, commonSystemCondition.platform_brand);
            }
            if (commonSystemCondition.model != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, commonSystemCondition.model);
            }
            if (commonSystemCondition.imei != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, commonSystemCondition.imei);
            }
            if (commonSystemCondition.ouid != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, commonSystemCondition.ouid);
            }
            if (commonSystemCondition.duid != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, commonSystemCondition.duid);
            }
            if (commonSystemCondition.guid != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, commonSystemCondition.guid);
            }
            if (commonSystemCondition.android_version != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, commonSystemCondition.android_version);
            }
            if (commonSystemCondition.os_version != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, commonSystemCondition.os_version);
            }
            // Unknown fields always follow the known ones, so on re-encode they may move after
            // fields they preceded in the input.
            writer.writeBytes(commonSystemCondition.unknownFields());
        }

        /**
         * Must add up exactly the bytes encodeTo writes: one term per non-null field plus the
         * unknown-field bytes. size collects tags 1 to 7, while osVersionSize holds only tag 8 and
         * stays 0 when os_version is null.
         */
        public int computeSize(CommonSystemCondition commonSystemCondition) {
            // Example: with only model = "abc" set, the total is 5 bytes: one tag byte, one length
            // byte and three UTF-8 bytes, plus 0 for empty unknown fields.
            int size;
            int osVersionSize = 0;
            if (commonSystemCondition.platform_brand != null) {
                size = ProtoAdapter.STRING.encodedSizeWithTag(1, commonSystemCondition.platform_brand);
            } else {
                size = 0;
            }
            if (commonSystemCondition.model != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, commonSystemCondition.model);
            }
            if (commonSystemCondition.imei != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(3, commonSystemCondition.imei);
            }
            if (commonSystemCondition.ouid != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, commonSystemCondition.ouid);
            }
            if (commonSystemCondition.duid != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(5, commonSystemCondition.duid);
            }
            if (commonSystemCondition.guid != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(6, commonSystemCondition.guid);
            }
            if (commonSystemCondition.android_version != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(7, commonSystemCondition.android_version);
            }
            if (commonSystemCondition.os_version != null) {
                osVersionSize = ProtoAdapter.STRING.encodedSizeWithTag(8, commonSystemCondition.os_version);
            }
            // A field added to encodeTo needs a term here as well, or a length prefix written from
            // this size will not match the bytes that follow.
            return (size + osVersionSize) + commonSystemCondition.unknownFields().size();
        }

        @Override
        public int encodedSize(Object obj) {
            // The cast throws ClassCastException for any other type, since the adapter is raw.
            return computeSize((CommonSystemCondition) obj);
        }

        @Override
        public void encode(ProtoWriter writer, Object obj) throws IOException {
            encodeTo(writer, (CommonSystemCondition) obj);
        }
    }

    /**
     * Shorthand that passes ByteString.EMPTY, for a message with no unknown fields; parameters are
     * in tag order, not declaration order.
     */
    public CommonSystemCondition(String platform_brand, String model, String imei, String ouid, String duid, String guid, String android_version, String os_version) {
        this(platform_brand, model, imei, ouid, duid, guid, android_version, os_version, ByteString.EMPTY);
    }

    /**
     * Stores each argument as given; unknownFields goes to Message, and encodeTo later reads it
     * back through unknownFields() to re-emit the bytes.
     */
    public CommonSystemCondition(String platform_brand, String model, String imei, String ouid, String duid, String guid, String android_version, String os_version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.platform_brand = platform_brand;
        this.model = model;
        this.imei = imei;
        this.ouid = ouid;
        this.duid = duid;
        this.guid = guid;
        this.android_version = android_version;
        this.os_version = os_version;
    }

    /**
     * Copies every field and the unknown fields, so build() on an untouched builder gives an equal
     * message; the strings are immutable, so edits to the builder never reach this object.
     */
    public CommonSystemConditionBuilder newBuilder() {
        CommonSystemConditionBuilder commonSystemConditionBuilder = new CommonSystemConditionBuilder();
        commonSystemConditionBuilder.platform_brand = this.platform_brand;
        commonSystemConditionBuilder.model = this.model;
        commonSystemConditionBuilder.imei = this.imei;
        commonSystemConditionBuilder.ouid = this.ouid;
        commonSystemConditionBuilder.duid = this.duid;
        commonSystemConditionBuilder.guid = this.guid;
        commonSystemConditionBuilder.android_version = this.android_version;
        commonSystemConditionBuilder.os_version = this.os_version;
        // Without this, tags kept by decode would be lost after a newBuilder and build cycle.
        commonSystemConditionBuilder.addUnknownFields(unknownFields());
        return commonSystemConditionBuilder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CommonSystemCondition)) {
            return false;
        }
        CommonSystemCondition commonSystemCondition = (CommonSystemCondition) obj;
        // Internal.equals treats two nulls as equal, but a null field and an empty string differ;
        // differing unknown fields make messages unequal even when all eight strings match.
        if (unknownFields().equals(commonSystemCondition.unknownFields()) && Internal.equals(this.platform_brand, commonSystemCondition.platform_brand) && Internal.equals(this.model, commonSystemCondition.model) && Internal.equals(this.imei, commonSystemCondition.imei) && Internal.equals(this.ouid, commonSystemCondition.ouid) && Internal.equals(this.duid, commonSystemCondition.duid) && Internal.equals(this.guid, commonSystemCondition.guid) && Internal.equals(this.android_version, commonSystemCondition.android_version) && Internal.equals(this.os_version, commonSystemCondition.os_version)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Cached in the inherited hashCode field with 0 meaning not yet computed, so a hash that
        // comes out as 0 is recomputed on each call; this class's fields are final, so a stored
        // value stays valid.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int i2;
        // i and i2 take turns as the running total and the next field's hash: start from the
        // unknown-field hash times 37, then for each field in tag order add its hash (0 for null)
        // and multiply by 37, except that os_version is added with no final multiply.
        int hashCode = unknownFields().hashCode() * 37;
        if (this.platform_brand != null) {
            i2 = this.platform_brand.hashCode();
        } else {
            i2 = 0;
        }
        i2 = (hashCode + i2) * 37;
        if (this.model != null) {
            i = this.model.hashCode();
        } else {
            i = 0;
        }
        i = (i2 + i) * 37;
        if (this.imei != null) {
            i2 = this.imei.hashCode();
        } else {
            i2 = 0;
        }
        i2 = (i + i2) * 37;
        if (this.ouid != null) {
            i = this.ouid.hashCode();
        } else {
            i = 0;
        }
        i = (i2 + i) * 37;
        if (this.duid != null) {
            i2 = this.duid.hashCode();
        } else {
            i2 = 0;
        }
        i2 = (i + i2) * 37;
        if (this.guid != null) {
            i = this.guid.hashCode();
        } else {
            i = 0;
        }
        i = (i2 + i) * 37;
        if (this.android_version != null) {
            i2 = this.android_version.hashCode();
        } else {
            i2 = 0;
        }
        i2 = (i + i2) * 37;
        if (this.os_version != null) {
            i = this.os_version.hashCode();
        } else {
            i = 0;
        }
        i += i2;
        this.hashCode = i;
        return i;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Only non-null fields are listed; an empty string still shows, as platform_brand= with
        // nothing after it.
        if (this.platform_brand != null) {
            stringBuilder.append(", platform_brand=").append(this.platform_brand);
        }
        if (this.model != null) {
            stringBuilder.append(", model=").append(this.model);
        }
        if (this.imei != null) {
            stringBuilder.append(", imei=").append(this.imei);
        }
        if (this.ouid != null) {
            stringBuilder.append(", ouid=").append(this.ouid);
        }
        if (this.duid != null) {
            stringBuilder.append(", duid=").append(this.duid);
        }
        if (this.guid != null) {
            stringBuilder.append(", guid=").append(this.guid);
        }
        if (this.android_version != null) {
            stringBuilder.append(", android_version=").append(this.android_version);
        }
        if (this.os_version != null) {
            stringBuilder.append(", os_version=").append(this.os_version);
        }
        // Each part begins with ", ", and the replace swaps that separator for the class prefix;
        // with only model = "abc" this gives CommonSystemCondition{model=abc}, and with nothing
        // set it gives CommonSystemCondition{}.
        return stringBuilder.replace(0, 2, "CommonSystemCondition{").append('}').toString();
    }
}
