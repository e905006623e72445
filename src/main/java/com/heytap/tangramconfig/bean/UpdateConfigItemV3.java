/*
 * Defines a Wire protobuf message for one config entry and the adapter that turns it into and out
 * of bytes. Decoding reads tags into a Builder and builds an immutable message. Encoding and size
 * calculation walk the same seven fields and then the unknown fields, so the two must stay in
 * step. newBuilder goes the other way, copying a message back into a Builder so a changed copy can
 * be built.
 */
package com.heytap.tangramconfig.bean;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * One config in a check answer: config code (1), type (2), version (3), config version (4), download
 * url (5), download under wifi only (6) and the signed container inline (7). All fields are optional.
 */
public final class UpdateConfigItemV3 extends Message<UpdateConfigItemV3, UpdateConfigItemV3.Builder> {
    /**
     * Handed to Message's constructor so that Wire's encode and decode on this message run through
     * the adapter below.
     */
    public static final ProtoAdapter ADAPTER = new UpdateConfigItemV3Adapter();
    private static final long serialVersionUID = 0L;
    public final String config_code;
    public final Integer type;
    public final Integer version;
    public final Integer config_version;
    public final String url;
    public final Integer download_under_wifi;
    public final ByteString content;

    /**
     * unknownFields carries tags this class does not know, so they are written back out unchanged
     * when the message is re-encoded.
     */
    public UpdateConfigItemV3(String configCode, Integer type, Integer version, Integer configVersion, String url, Integer downloadUnderWifi, ByteString content, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.config_code = configCode;
        this.type = type;
        this.version = version;
        this.config_version = configVersion;
        this.url = url;
        this.download_under_wifi = downloadUnderWifi;
        this.content = content;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field and the unknown fields, so building the returned Builder unchanged
        // gives a message with the same values.
        Builder builder = new Builder();
        builder.configCode = this.config_code;
        builder.type = this.type;
        builder.version = this.version;
        builder.configVersion = this.config_version;
        builder.url = this.url;
        builder.downloadUnderWifi = this.download_under_wifi;
        builder.content = this.content;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // The content is given by its size only.
        return "UpdateConfigItemV3{config_code=" + config_code + ", type=" + type + ", version=" + version
                + ", config_version=" + config_version + ", url=" + url + ", download_under_wifi=" + download_under_wifi
                + ", content=" + (content == null ? null : content.size() + " bytes") + '}';
    }

    private static final class UpdateConfigItemV3Adapter extends ProtoAdapter {
        UpdateConfigItemV3Adapter() {
            // Length-delimited because an embedded message is written as its byte length followed
            // by its fields.
            super(FieldEncoding.LENGTH_DELIMITED, UpdateConfigItemV3.class);
        }

        @Override
        public UpdateConfigItemV3 decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessage; nextTag returns -1 once
            // the message's bytes are used up.
            long token = reader.beginMessage();
            for (int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
                // A tag that appears twice keeps the last value read, since each case simply
                // overwrites the Builder field.
                switch (tag) {
                    case 1: builder.configCode = ProtoAdapter.STRING.decode(reader); break;
                    case 2: builder.type = ProtoAdapter.INT32.decode(reader); break;
                    case 3: builder.version = ProtoAdapter.INT32.decode(reader); break;
                    case 4: builder.configVersion = ProtoAdapter.INT32.decode(reader); break;
                    case 5: builder.url = ProtoAdapter.STRING.decode(reader); break;
                    case 6: builder.downloadUnderWifi = ProtoAdapter.INT32.decode(reader); break;
                    case 7: builder.content = ProtoAdapter.BYTES.decode(reader); break;
                    default:
                        // Any other tag is read with the raw adapter for its wire encoding and
                        // stored as an unknown field instead of failing the decode.
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, Object o) throws IOException {
            UpdateConfigItemV3 value = (UpdateConfigItemV3) o;
            // Null fields are skipped, so a message built with only config_code set encodes to
            // just that one field.
            if (value.config_code != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.config_code);
            if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.type);
            if (value.version != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.version);
            if (value.config_version != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.config_version);
            if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.url);
            if (value.download_under_wifi != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.download_under_wifi);
            if (value.content != null) ProtoAdapter.BYTES.encodeWithTag(writer, 7, value.content);
            // Unknown fields go last as raw bytes, so they end up after the known fields whatever
            // their place in the input was.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Must apply the same null checks as encode so the computed size equals the bytes written.
         */
        @Override
        public int encodedSize(Object o) {
            UpdateConfigItemV3 value = (UpdateConfigItemV3) o;
            // Example: config_code "ab" costs one key byte for tag 1, one length byte and two data
            // bytes, 4 in all. A negative INT32 takes 10 data bytes.
            return (value.config_code != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.config_code) : 0)
                    + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.type) : 0)
                    + (value.version != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.version) : 0)
                    + (value.config_version != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.config_version) : 0)
                    + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.url) : 0)
                    + (value.download_under_wifi != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.download_under_wifi) : 0)
                    + (value.content != null ? ProtoAdapter.BYTES.encodedSizeWithTag(7, value.content) : 0)
                    + value.unknownFields().size();
        }
    }

    /**
     * Its fields are public so the adapter's decode can fill them directly; fields left null stay
     * absent in the built message.
     */
    public static final class Builder extends Message.Builder<UpdateConfigItemV3, Builder> {
        public String configCode;
        public Integer type;
        public Integer version;
        public Integer configVersion;
        public String url;
        public Integer downloadUnderWifi;
        public ByteString content;

        @Override
        public UpdateConfigItemV3 build() {
            // buildUnknownFields collects what addUnknownField or addUnknownFields gathered, so
            // unknown tags pass into the message.
            return new UpdateConfigItemV3(configCode, type, version, configVersion, url, downloadUnderWifi, content, super.buildUnknownFields());
        }
    }
}
