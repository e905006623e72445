/*
 * Wire protobuf message holding seven optional int32 settings under tags 1 to 7, plus any unknown
 * fields read from the wire. Callers fill a Builder and call build() to get an immutable Setting,
 * and newBuilder() goes back the other way. SettingAdapter turns messages into bytes and back.
 * Unknown fields stored at decode are written out again at encode, so a decode-then-encode round
 * trip keeps data this class does not model. hashCode is computed once and cached in the field
 * inherited from Message.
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

public final class Setting extends Message<Setting, Setting.Builder> {
    private static final long serialVersionUID = 0L;

    /**
     * Passed to the Message superclass in the constructor, so serialization of any Setting goes
     * through SettingAdapter.
     */
    public static final ProtoAdapter ADAPTER = new SettingAdapter();


    /**
     * All seven defaults are zero, but neither build() nor decode applies them: an absent field
     * stays null, and readers must fall back to these constants themselves.
     */
    public static final Integer DEFAULT_REQ_SETTING_INTERVAL = Integer.valueOf(0);


    public static final Integer DEFAULT_MODE = Integer.valueOf(0);


    public static final Integer DEFAULT_MIN_KIT_VERSION = Integer.valueOf(0);


    public static final Integer DEFAULT_MIN_SDK_VERSION = Integer.valueOf(0);


    public static final Integer DEFAULT_KIT_INTERVAL = Integer.valueOf(0);


    public static final Integer DEFAULT_KIT_SCATTER = Integer.valueOf(0);


    public static final Integer DEFAULT_SDK_INTERVAL = Integer.valueOf(0);


    /**
     * Each field may be null, meaning the tag was absent; null fields are skipped by encoding,
     * size, toString and hashCode.
     */
    public final Integer req_setting_interval;


    public final Integer mode;


    public final Integer min_kit_version;


    public final Integer min_sdk_version;


    public final Integer kit_interval;


    public final Integer kit_scatter;


    public final Integer sdk_interval;


    public Setting(Integer req_setting_interval, Integer mode, Integer min_kit_version, Integer min_sdk_version, Integer kit_interval, Integer kit_scatter, Integer sdk_interval) {
        // Starts with ByteString.EMPTY, so a message built this way carries no unknown fields.
        this(req_setting_interval, mode, min_kit_version, min_sdk_version, kit_interval, kit_scatter, sdk_interval, ByteString.EMPTY);
    }


    public Setting(Integer req_setting_interval, Integer mode, Integer min_kit_version, Integer min_sdk_version, Integer kit_interval, Integer kit_scatter, Integer sdk_interval, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.req_setting_interval = req_setting_interval;
        this.mode = mode;
        this.min_kit_version = min_kit_version;
        this.min_sdk_version = min_sdk_version;
        this.kit_interval = kit_interval;
        this.kit_scatter = kit_scatter;
        this.sdk_interval = sdk_interval;
    }


    @Override
    public Builder newBuilder() {
        // Copies every field and the unknown bytes, so newBuilder().build() returns a Setting
        // equal to this one.
        Builder builder = new Builder();
        builder.reqSettingInterval = req_setting_interval;
        builder.mode = mode;
        builder.minKitVersion = min_kit_version;
        builder.minSdkVersion = min_sdk_version;
        builder.kitInterval = kit_interval;
        builder.kitScatter = kit_scatter;
        builder.sdkInterval = sdk_interval;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Setting)) return false;
        Setting o = (Setting) other;
        // Unknown fields take part in equality, so two messages with the same seven values but
        // different unknown bytes are not equal. Internal.equals lets two nulls match.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(req_setting_interval, o.req_setting_interval)
                && Internal.equals(mode, o.mode)
                && Internal.equals(min_kit_version, o.min_kit_version)
                && Internal.equals(min_sdk_version, o.min_sdk_version)
                && Internal.equals(kit_interval, o.kit_interval)
                && Internal.equals(kit_scatter, o.kit_scatter)
                && Internal.equals(sdk_interval, o.sdk_interval);
    }

    @Override
    public int hashCode() {
        // Zero marks "not yet computed". If a real result happens to be zero it is recomputed on
        // every call, which gives the same answer. Example with only mode=5 set and unknown hash
        // h: after the mode step the value is h*37*37+5, and it is then multiplied by 37 five more
        // times, wrapping on overflow.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (req_setting_interval != null ? req_setting_interval.hashCode() : 0);
            result = result * 37 + (mode != null ? mode.hashCode() : 0);
            result = result * 37 + (min_kit_version != null ? min_kit_version.hashCode() : 0);
            result = result * 37 + (min_sdk_version != null ? min_sdk_version.hashCode() : 0);
            result = result * 37 + (kit_interval != null ? kit_interval.hashCode() : 0);
            result = result * 37 + (kit_scatter != null ? kit_scatter.hashCode() : 0);
            result = result * 37 + (sdk_interval != null ? sdk_interval.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (req_setting_interval != null) builder.append(", req_setting_interval=").append(req_setting_interval);
        if (mode != null) builder.append(", mode=").append(mode);
        if (min_kit_version != null) builder.append(", min_kit_version=").append(min_kit_version);
        if (min_sdk_version != null) builder.append(", min_sdk_version=").append(min_sdk_version);
        if (kit_interval != null) builder.append(", kit_interval=").append(kit_interval);
        if (kit_scatter != null) builder.append(", kit_scatter=").append(kit_scatter);
        if (sdk_interval != null) builder.append(", sdk_interval=").append(sdk_interval);
        return builder.replace(0, 2, "Setting{").append('}').toString();
    }

    private static final class SettingAdapter extends ProtoAdapter {
        SettingAdapter() {
            // LENGTH_DELIMITED is how a Setting is framed when it is nested as a field of another
            // message.
            super(FieldEncoding.LENGTH_DELIMITED, Setting.class);
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            Setting r = (Setting) value;
            encodeSetting(writer, r);
        }

        @Override
        public int encodedSize(Object value) {
            Setting r = (Setting) value;
            return encodedSizeSetting(r);
        }

        @Override
        public Setting decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once the current message's bytes are used up. A tag that appears
            // twice overwrites the earlier value in the builder, so the last one wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setReqSettingInterval(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setMode(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setMinKitVersion(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.setMinSdkVersion(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setKitInterval(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.setKitScatter(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        builder.setSdkInterval(ProtoAdapter.INT32.decode(reader));
                        break;
                    // Unrecognised tags are read with the raw adapter for their wire encoding and
                    // kept in the builder, rather than dropped, so they survive to build().
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Fields are written in tag order 1 to 7, and the unknown bytes go last. After a round
         * trip, unknown fields therefore follow the known ones even if they came first in the
         * input.
         */
        public void encodeSetting(ProtoWriter writer, Setting value) throws IOException {
            if (value.req_setting_interval != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.req_setting_interval);
            if (value.mode != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.mode);
            if (value.min_kit_version != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.min_kit_version);
            if (value.min_sdk_version != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.min_sdk_version);
            if (value.kit_interval != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.kit_interval);
            if (value.kit_scatter != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 6, value.kit_scatter);
            if (value.sdk_interval != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 7, value.sdk_interval);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Must match encodeSetting tag for tag, because Wire uses this size for length prefixes. A
         * field added to one method and not the other corrupts the framing.
         */
        public int encodedSizeSetting(Setting value) {
            int size = 0;
            size += value.req_setting_interval != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.req_setting_interval) : 0;
            size += value.mode != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.mode) : 0;
            size += value.min_kit_version != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.min_kit_version) : 0;
            size += value.min_sdk_version != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.min_sdk_version) : 0;
            size += value.kit_interval != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.kit_interval) : 0;
            size += value.kit_scatter != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.kit_scatter) : 0;
            size += value.sdk_interval != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.sdk_interval) : 0;
            // The unknown bytes already contain their own tags and lengths, so their raw size is
            // added as-is.
            size += value.unknownFields().size();
            return size;
        }
    }

    /**
     * Mutable and chainable; the fields are public and may be set directly or through the setters.
     * No field is required, so build() never fails for missing values.
     */
    public static final class Builder extends Message.Builder<Setting, Builder> {
        public Integer reqSettingInterval;

        public Integer mode;

        public Integer minKitVersion;

        public Integer minSdkVersion;

        public Integer kitInterval;

        public Integer kitScatter;

        public Integer sdkInterval;

        public Builder() {
        }


        public Builder setReqSettingInterval(Integer reqSettingInterval) {
            this.reqSettingInterval = reqSettingInterval;
            return this;
        }


        public Builder setMode(Integer mode) {
            this.mode = mode;
            return this;
        }


        public Builder setMinKitVersion(Integer minKitVersion) {
            this.minKitVersion = minKitVersion;
            return this;
        }


        public Builder setMinSdkVersion(Integer minSdkVersion) {
            this.minSdkVersion = minSdkVersion;
            return this;
        }


        public Builder setKitInterval(Integer kitInterval) {
            this.kitInterval = kitInterval;
            return this;
        }


        public Builder setKitScatter(Integer kitScatter) {
            this.kitScatter = kitScatter;
            return this;
        }


        public Builder setSdkInterval(Integer sdkInterval) {
            this.sdkInterval = sdkInterval;
            return this;
        }

        @Override
        public Setting build() {
            // buildUnknownFields supplies the bytes gathered by addUnknownField during decode or
            // copied in by newBuilder.
            return new Setting(reqSettingInterval, mode, minKitVersion, minSdkVersion, kitInterval, kitScatter, sdkInterval, super.buildUnknownFields());
        }
    }
}
