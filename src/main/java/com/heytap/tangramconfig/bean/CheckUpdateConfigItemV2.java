/*
 * Protobuf message, on the Wire runtime, describing one config entry in an update check by a code
 * string (tag 1), a version (tag 2) and a config version (tag 3). Any of the three fields may be
 * null. A null field is skipped when encoding and sizing, compared null-safely in equals, and adds
 * 0 to the hash. The nested adapter reads tags into a Builder whose build() produces the immutable
 * message, while newBuilder() hands the values back out. Tags outside 1 to 3 are kept as raw
 * unknown fields, so they survive a decode and re-encode.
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

public final class CheckUpdateConfigItemV2 extends Message<CheckUpdateConfigItemV2, CheckUpdateConfigItemV2.Builder> {
    /**
     * Adapter shared by every instance; its encode and encodedSize take Object and cast it to this
     * type.
     */
    public static final ProtoAdapter ADAPTER = new CheckUpdateConfigItemV2Adapter();
    public static final Integer DEFAULT_VERSION = 0;
    /**
     * Both defaults are the same boxed Integer holding 0; decode never applies them, so an absent
     * version or config version stays null.
     */
    public static final Integer DEFAULT_CONFIG_VERSION = DEFAULT_VERSION;
    public static final String DEFAULT_CONFIG_CODE = "";
    private static final long serialVersionUID = 0L;
    public final String config_code;
    public final Integer config_version;
    public final Integer version;

    /**
     * Parameter order is tag order (code, version, config version), which differs from the field
     * declaration order; swapping the two Integer arguments still compiles but exchanges the
     * values.
     */
    public CheckUpdateConfigItemV2(String configCode, Integer version, Integer configVersion) {
        this(configCode, version, configVersion, ByteString.EMPTY);
    }

    public CheckUpdateConfigItemV2(String configCode, Integer version, Integer configVersion, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.config_code = configCode;
        this.version = version;
        this.config_version = configVersion;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.configCode = this.config_code;
        builder.version = this.version;
        builder.configVersion = this.config_version;
        // Keeps unknown fields so a message rebuilt from this builder re-encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof CheckUpdateConfigItemV2)) {
            return false;
        }
        CheckUpdateConfigItemV2 o = (CheckUpdateConfigItemV2) object;
        // Equality also requires identical unknown bytes; Internal.equals treats two nulls as
        // equal.
        if (unknownFields().equals(o.unknownFields()) && Internal.equals(this.config_code, o.config_code) && Internal.equals(this.version, o.version) && Internal.equals(this.config_version, o.config_version)) {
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
        // The hash is ((U*37 + codeHash)*37 + versionHash)*37 + configVersionHash, with null parts
        // as 0; for a null code, version 2 and config_version 5 this is (U*37*37 + 2)*37 + 5,
        // since an Integer hashes to its own value.
        int partial = unknownFields().hashCode() * 37;
        String configCode = this.config_code;
        int configVersionHash = 0;
        int afterConfigCode = (partial + (configCode != null ? configCode.hashCode() : 0)) * 37;
        Integer version = this.version;
        int afterVersion = (afterConfigCode + (version != null ? version.hashCode() : 0)) * 37;
        Integer configVersion = this.config_version;
        if (configVersion != null) {
            configVersionHash = configVersion.hashCode();
        }
        // Cached in the inherited hashCode field; a true result of 0 is recomputed every time,
        // because 0 marks an empty cache.
        int computed = afterVersion + configVersionHash;
        this.hashCode = computed;
        return computed;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.config_code != null) {
            builder.append(", config_code=");
            builder.append(this.config_code);
        }
        if (this.version != null) {
            builder.append(", version=");
            builder.append(this.version);
        }
        if (this.config_version != null) {
            builder.append(", config_version=");
            builder.append(this.config_version);
        }
        // Drops the leading ", " of the first part present; with every field null the output is
        // CheckUpdateConfigItemV2{}.
        return builder.replace(0, 2, "CheckUpdateConfigItemV2{").append('}').toString();
    }

    private static final class CheckUpdateConfigItemV2Adapter extends ProtoAdapter {
        CheckUpdateConfigItemV2Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CheckUpdateConfigItemV2.class);
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            encodeMessage(writer, (CheckUpdateConfigItemV2) value);
        }

        @Override
        public CheckUpdateConfigItemV2 decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                // -1 marks the end of this message's bytes; tags are handled in whatever order
                // they arrive, and a tag seen twice overwrites the earlier value.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    builder.setConfigCode(ProtoAdapter.STRING.decode(reader));
                } else if (tag == 2) {
                    builder.setVersion(ProtoAdapter.INT32.decode(reader));
                } else if (tag != 3) {
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                } else {
                    builder.setConfigVersion(ProtoAdapter.INT32.decode(reader));
                }
            }
        }

        public void encodeMessage(ProtoWriter writer, CheckUpdateConfigItemV2 value) throws IOException {
            String configCode = value.config_code;
            // Null fields are left out of the output, so decoding gives null back, while an
            // explicit 0 is still written.
            if (configCode != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, configCode);
            }
            Integer version = value.version;
            if (version != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, version);
            }
            Integer configVersion = value.config_version;
            if (configVersion != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, configVersion);
            }
            // Unknown fields follow the known ones, matching the order that encodedMessageSize
            // adds them up.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(Object value) {
            return encodedMessageSize((CheckUpdateConfigItemV2) value);
        }

        public int encodedMessageSize(CheckUpdateConfigItemV2 value) {
            String configCode = value.config_code;
            int configVersionSize = 0;
            // Each present field costs a key plus its payload: config_code "ab" is 4 bytes (tag
            // byte, length byte and 2 characters), version 5 is 2 bytes, and a negative
            // config_version is 11 bytes, because int32 sign-extends to a 10-byte varint.
            int size = configCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, configCode) : 0;
            Integer version = value.version;
            int sizeWithVersion = size + (version != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, version) : 0);
            Integer configVersion = value.config_version;
            if (configVersion != null) {
                configVersionSize = ProtoAdapter.INT32.encodedSizeWithTag(3, configVersion);
            }
            // Must equal what encodeMessage writes, because protobuf length prefixes are taken
            // from this size when the item is nested.
            return sizeWithVersion + configVersionSize + value.unknownFields().size();
        }
    }

    /**
     * Staging object used by decode and by callers; the setters return the builder for chaining,
     * and build() may be called after setting any subset of the fields.
     */
    public static final class Builder extends Message.Builder<CheckUpdateConfigItemV2, Builder> {
        public String configCode;
        public Integer configVersion;
        public Integer version;

        @Override
        public CheckUpdateConfigItemV2 build() {
            // Argument order must match the constructor's (code, version, config version), not the
            // field order declared above.
            return new CheckUpdateConfigItemV2(this.configCode, this.version, this.configVersion, super.buildUnknownFields());
        }

        public Builder setConfigCode(String config_code) {
            this.configCode = config_code;
            return this;
        }

        public Builder setConfigVersion(Integer config_version) {
            this.configVersion = config_version;
            return this;
        }

        public Builder setVersion(Integer version) {
            this.version = version;
            return this;
        }
    }
}
