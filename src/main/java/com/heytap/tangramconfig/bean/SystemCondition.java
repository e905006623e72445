/*
 * Holds a protobuf message of fifteen optional device and app attributes, built on the Wire
 * runtime, together with its binary codec. Instances are immutable: callers fill a Builder, whose
 * build() passes every field plus any retained unknown bytes into the full constructor, and
 * newBuilder() goes the other way for edits. The nested adapter writes a message as tagged wire
 * bytes with writeFields, sizes it with measureFields and reads tags back into a fresh Builder in
 * decode. A null field means absent: it is skipped when encoding, printing and hashing, and bytes
 * for tags outside 1 to 15 are carried through unchanged.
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

public final class SystemCondition extends Message<SystemCondition, SystemCondition.Builder> {
   /**
    * Single shared codec that every instance hands to the Message superclass, so encoding any
    * SystemCondition goes through this adapter's writeFields.
    */
   public static final ProtoAdapter ADAPTER = new SystemCondition.SystemConditionAdapter();
   /**
    * String defaults are empty strings, but neither the constructors nor decode apply them, so an
    * unset string field stays null rather than taking this value.
    */
   public static final String DEFAULT_BUILD_NUMBER = "";
   public static final String DEFAULT_CHANNEL_ID = "";
   public static final String DEFAULT_IMEI = "";
   public static final String DEFAULT_MODEL = "";
   public static final String DEFAULT_PACKAGE_NAME = "";
   public static final String DEFAULT_PLATFORM_BRAND = "";
   public static final String DEFAULT_PLATFORM_OS_VERSION = "";
   public static final String DEFAULT_REGION_CODE = "";
   public static final String DEFAULT_VERSION_NAME = "";
   private static final long serialVersionUID = 0L;
   /**
    * Each integer default below is initialised from the one above it, so all six share the value
    * 0, and changing this one changes them all.
    */
   public static final Integer DEFAULT_VERSION_CODE = 0;
   public static final Integer DEFAULT_PLATFORM_ANDROID_VERSION = DEFAULT_VERSION_CODE;
   public static final Integer DEFAULT_ADG_MODEL = DEFAULT_PLATFORM_ANDROID_VERSION;
   public static final Integer DEFAULT_PREVIEW = DEFAULT_ADG_MODEL;
   public static final Integer DEFAULT_RESOLUTION_WIDTH = DEFAULT_PREVIEW;
   public static final Integer DEFAULT_RESOLUTION_HEIGHT = DEFAULT_RESOLUTION_WIDTH;
   /**
    * Fields map to tags 1 to 15 in declaration order, from package_name at tag 1 to imei at tag
    * 15; decode, writeFields and measureFields all depend on that numbering.
    */
   public final String package_name;
   public final Integer version_code;
   public final String build_number;
   public final String channel_id;
   public final String platform_brand;
   public final String platform_os_version;
   public final Integer platform_android_version;
   public final String model;
   public final String region_code;
   public final Integer adg_model;
   public final Integer preview;
   public final String version_name;
   public final Integer resolution_width;
   public final Integer resolution_height;
   public final String imei;

   /**
    * Convenience constructor for messages without unknown fields; it delegates with
    * ByteString.EMPTY, so equals and hashCode see an empty unknown-field set.
    */
   public SystemCondition(
      String package_name,
      Integer version_code,
      String build_number,
      String channel_id,
      String platform_brand,
      String platform_os_version,
      Integer platform_android_version,
      String model,
      String region_code,
      Integer adg_model,
      Integer preview,
      String version_name,
      Integer resolution_width,
      Integer resolution_height,
      String imei
   ) {
      this(
         package_name,
         version_code,
         build_number,
         channel_id,
         platform_brand,
         platform_os_version,
         platform_android_version,
         model,
         region_code,
         adg_model,
         preview,
         version_name,
         resolution_width,
         resolution_height,
         imei,
         ByteString.EMPTY
      );
   }

   public SystemCondition(
      String package_name,
      Integer version_code,
      String build_number,
      String channel_id,
      String platform_brand,
      String platform_os_version,
      Integer platform_android_version,
      String model,
      String region_code,
      Integer adg_model,
      Integer preview,
      String version_name,
      Integer resolution_width,
      Integer resolution_height,
      String imei,
      ByteString unknownFields
   ) {
      // The superclass keeps the adapter and the unknown-field bytes. No argument is validated or
      // defaulted, so any field may be null and then counts as absent.
      super(ADAPTER, unknownFields);
      this.package_name = package_name;
      this.version_code = version_code;
      this.build_number = build_number;
      this.channel_id = channel_id;
      this.platform_brand = platform_brand;
      this.platform_os_version = platform_os_version;
      this.platform_android_version = platform_android_version;
      this.model = model;
      this.region_code = region_code;
      this.adg_model = adg_model;
      this.preview = preview;
      this.version_name = version_name;
      this.resolution_width = resolution_width;
      this.resolution_height = resolution_height;
      this.imei = imei;
   }

   /**
    * Copies each field and the unknown bytes into a new Builder, so build() on an untouched copy
    * yields a message equal to this one; later setter calls change only the builder.
    */
   @Override
   public SystemCondition.Builder newBuilder() {
      SystemCondition.Builder builder = new SystemCondition.Builder();
      builder.packageName = this.package_name;
      builder.versionCode = this.version_code;
      builder.buildNumber = this.build_number;
      builder.channelId = this.channel_id;
      builder.platformBrand = this.platform_brand;
      builder.platformOsVersion = this.platform_os_version;
      builder.platformAndroidVersion = this.platform_android_version;
      builder.model = this.model;
      builder.regionCode = this.region_code;
      builder.adgModel = this.adg_model;
      builder.preview = this.preview;
      builder.versionName = this.version_name;
      builder.resolutionWidth = this.resolution_width;
      builder.resolutionHeight = this.resolution_height;
      builder.imei = this.imei;
      // Without this step, unknown tags kept by decode would be lost on a round trip through the
      // builder.
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public boolean equals(Object other) {
      // Identity check first, so comparing a message with itself skips all fifteen field
      // comparisons.
      if (other == this) {
         return true;
      } else if (!(other instanceof SystemCondition)) {
         return false;
      } else {
         SystemCondition condition = (SystemCondition)other;
         boolean result;
         // Unknown fields are compared first, so two messages with identical known fields but
         // different retained unknown bytes are unequal. Internal.equals treats two nulls as equal
         // and a null against a value as different.
         if (!this.unknownFields().equals(condition.unknownFields())
            || !Internal.equals(this.package_name, condition.package_name)
            || !Internal.equals(this.version_code, condition.version_code)
            || !Internal.equals(this.build_number, condition.build_number)
            || !Internal.equals(this.channel_id, condition.channel_id)
            || !Internal.equals(this.platform_brand, condition.platform_brand)
            || !Internal.equals(this.platform_os_version, condition.platform_os_version)
            || !Internal.equals(this.platform_android_version, condition.platform_android_version)
            || !Internal.equals(this.model, condition.model)
            || !Internal.equals(this.region_code, condition.region_code)
            || !Internal.equals(this.adg_model, condition.adg_model)
            || !Internal.equals(this.preview, condition.preview)
            || !Internal.equals(this.version_name, condition.version_name)
            || !Internal.equals(this.resolution_width, condition.resolution_width)
            || !Internal.equals(this.resolution_height, condition.resolution_height)
            || !Internal.equals(this.imei, condition.imei)) {
            result = false;
         } else {
            result = true;
         }

         return result;
      }
   }

   @Override
   public int hashCode() {
      // The result is cached in the superclass's hashCode field, where 0 means not yet computed. A
      // message whose hash really comes out as 0 is recomputed on each call, which gives the same
      // value because every field is final.
      int result = this.hashCode;
      if (result == 0) {
         result = this.unknownFields().hashCode();
         // Each step multiplies the running value by 37 and adds the field's hash, or 0 for null.
         // If u is the unknown-field hash and only version_code = 2 is set, the value after the
         // second step is u*37*37 + 2, and it is then multiplied by 37 thirteen more times, with
         // int overflow wrapping silently.
         result = result * 37 + (this.package_name != null ? this.package_name.hashCode() : 0);
         result = result * 37 + (this.version_code != null ? this.version_code.hashCode() : 0);
         result = result * 37 + (this.build_number != null ? this.build_number.hashCode() : 0);
         result = result * 37 + (this.channel_id != null ? this.channel_id.hashCode() : 0);
         result = result * 37 + (this.platform_brand != null ? this.platform_brand.hashCode() : 0);
         result = result * 37 + (this.platform_os_version != null ? this.platform_os_version.hashCode() : 0);
         result = result * 37 + (this.platform_android_version != null ? this.platform_android_version.hashCode() : 0);
         result = result * 37 + (this.model != null ? this.model.hashCode() : 0);
         result = result * 37 + (this.region_code != null ? this.region_code.hashCode() : 0);
         result = result * 37 + (this.adg_model != null ? this.adg_model.hashCode() : 0);
         result = result * 37 + (this.preview != null ? this.preview.hashCode() : 0);
         result = result * 37 + (this.version_name != null ? this.version_name.hashCode() : 0);
         result = result * 37 + (this.resolution_width != null ? this.resolution_width.hashCode() : 0);
         result = result * 37 + (this.resolution_height != null ? this.resolution_height.hashCode() : 0);
         result = result * 37 + (this.imei != null ? this.imei.hashCode() : 0);
         this.hashCode = result;
      }

      return result;
   }

   @Override
   public String toString() {
      // Each non-null field is appended with a leading ", " separator; the replace at the end
      // turns the first two characters into the class prefix.
      StringBuilder builder = new StringBuilder();
      if (this.package_name != null) {
         builder.append(", package_name=");
         builder.append(this.package_name);
      }

      if (this.version_code != null) {
         builder.append(", version_code=");
         builder.append(this.version_code);
      }

      if (this.build_number != null) {
         builder.append(", build_number=");
         builder.append(this.build_number);
      }

      if (this.channel_id != null) {
         builder.append(", channel_id=");
         builder.append(this.channel_id);
      }

      if (this.platform_brand != null) {
         builder.append(", platform_brand=");
         builder.append(this.platform_brand);
      }

      if (this.platform_os_version != null) {
         builder.append(", platform_os_version=");
         builder.append(this.platform_os_version);
      }

      if (this.platform_android_version != null) {
         builder.append(", platform_android_version=");
         builder.append(this.platform_android_version);
      }

      if (this.model != null) {
         builder.append(", model=");
         builder.append(this.model);
      }

      if (this.region_code != null) {
         builder.append(", region_code=");
         builder.append(this.region_code);
      }

      if (this.adg_model != null) {
         builder.append(", adg_model=");
         builder.append(this.adg_model);
      }

      if (this.preview != null) {
         builder.append(", preview=");
         builder.append(this.preview);
      }

      if (this.version_name != null) {
         builder.append(", version_name=");
         builder.append(this.version_name);
      }

      if (this.resolution_width != null) {
         builder.append(", resolution_width=");
         builder.append(this.resolution_width);
      }

      if (this.resolution_height != null) {
         builder.append(", resolution_height=");
         builder.append(this.resolution_height);
      }

      if (this.imei != null) {
         builder.append(", imei=");
         builder.append(this.imei);
      }

      // With only package_name = "a" set, ", package_name=a" becomes
      // "SystemCondition{package_name=a}". When every field is null the builder is empty, replace
      // clamps its end to length 0, and the text is just "SystemCondition{}".
      builder.replace(0, 2, "SystemCondition{");
      builder.append('}');
      return builder.toString();
   }

   /**
    * Raw ProtoAdapter, so encode and encodedSize take Object and cast it; passing anything other
    * than a SystemCondition throws ClassCastException.
    */
   private static final class SystemConditionAdapter extends ProtoAdapter {
      SystemConditionAdapter() {
         // LENGTH_DELIMITED because a message nested inside another is written as a
         // length-prefixed run of bytes.
         super(FieldEncoding.LENGTH_DELIMITED, SystemCondition.class);
      }

      @Override
      public void encode(ProtoWriter writer, Object value) throws IOException {
         this.writeFields(writer, (SystemCondition)value);
      }

      @Override
      public int encodedSize(Object value) {
         // Must agree byte for byte with what writeFields emits, because Wire uses this size as
         // the length prefix of a nested message.
         return this.measureFields((SystemCondition)value);
      }

      @Override
      public SystemCondition decode(ProtoReader reader) throws IOException {
         SystemCondition.Builder builder = new SystemCondition.Builder();
         // beginMessage returns a token that endMessage needs to close this message's bounds, so
         // both calls must stay paired around the loop.
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            // nextTag returns -1 once the message's bytes are used up. The message is closed
            // before building, and any field never seen stays null in the result.
            if (tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            // Each known tag is decoded with the scalar adapter for its type and set on the
            // builder. A tag seen twice keeps its last value because the setters overwrite.
            switch(tag) {
               case 1:
                  builder.setPackageName(ProtoAdapter.STRING.decode(reader));
                  break;
               case 2:
                  builder.setVersionCode(ProtoAdapter.INT32.decode(reader));
                  break;
               case 3:
                  builder.setBuildNumber(ProtoAdapter.STRING.decode(reader));
                  break;
               case 4:
                  builder.setChannelId(ProtoAdapter.STRING.decode(reader));
                  break;
               case 5:
                  builder.setPlatformBrand(ProtoAdapter.STRING.decode(reader));
                  break;
               case 6:
                  builder.setPlatformOsVersion(ProtoAdapter.STRING.decode(reader));
                  break;
               case 7:
                  builder.setPlatformAndroidVersion(ProtoAdapter.INT32.decode(reader));
                  break;
               case 8:
                  builder.setModel(ProtoAdapter.STRING.decode(reader));
                  break;
               case 9:
                  builder.setRegionCode(ProtoAdapter.STRING.decode(reader));
                  break;
               case 10:
                  builder.setAdgModel(ProtoAdapter.INT32.decode(reader));
                  break;
               case 11:
                  builder.setPreview(ProtoAdapter.INT32.decode(reader));
                  break;
               case 12:
                  builder.setVersionName(ProtoAdapter.STRING.decode(reader));
                  break;
               case 13:
                  builder.setResolutionWidth(ProtoAdapter.INT32.decode(reader));
                  break;
               case 14:
                  builder.setResolutionHeight(ProtoAdapter.INT32.decode(reader));
                  break;
               case 15:
                  builder.setImei(ProtoAdapter.STRING.decode(reader));
                  break;
               // Tags outside 1 to 15 are read with the raw adapter for their wire encoding and
               // stored as unknown fields, so writeFields can re-emit them and equals and hashCode
               // include them.
               default:
                  FieldEncoding encoding = reader.peekFieldEncoding();
                  builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
            }
         }
      }

      /**
       * Writes the set fields in ascending tag order and then appends the retained unknown bytes
       * verbatim. A null field writes nothing, so it decodes back as null.
       */
      public void writeFields(ProtoWriter writer, SystemCondition condition) throws IOException {
         if (condition.package_name != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, condition.package_name);
         }

         if (condition.version_code != null) {
            // INT32 values go out as varints, so small non-negative numbers take one byte and a
            // negative value takes ten.
            ProtoAdapter.INT32.encodeWithTag(writer, 2, condition.version_code);
         }

         if (condition.build_number != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 3, condition.build_number);
         }

         if (condition.channel_id != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 4, condition.channel_id);
         }

         if (condition.platform_brand != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 5, condition.platform_brand);
         }

         if (condition.platform_os_version != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 6, condition.platform_os_version);
         }

         if (condition.platform_android_version != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 7, condition.platform_android_version);
         }

         if (condition.model != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 8, condition.model);
         }

         if (condition.region_code != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 9, condition.region_code);
         }

         if (condition.adg_model != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 10, condition.adg_model);
         }

         if (condition.preview != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 11, condition.preview);
         }

         if (condition.version_name != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 12, condition.version_name);
         }

         if (condition.resolution_width != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 13, condition.resolution_width);
         }

         if (condition.resolution_height != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 14, condition.resolution_height);
         }

         if (condition.imei != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 15, condition.imei);
         }

         // Unknown bytes always go last, so after a decode and re-encode they can follow known
         // fields that they originally preceded.
         writer.writeBytes(condition.unknownFields());
      }

      /**
       * Adds the tagged size of each non-null field in the same order as writeFields. total and
       * size take turns as the running sum, and each step starts from the other's current value.
       */
      public int measureFields(SystemCondition condition) {
         int total;
         if (condition.package_name != null) {
            // For package_name = "ab": one byte for the tag-1 key, one byte for the length 2 and
            // two UTF-8 bytes, giving 4.
            total = ProtoAdapter.STRING.encodedSizeWithTag(1, condition.package_name);
         } else {
            total = 0;
         }

         int size = total;
         if (condition.version_code != null) {
            size = total + ProtoAdapter.INT32.encodedSizeWithTag(2, condition.version_code);
         }

         total = size;
         if (condition.build_number != null) {
            total = size + ProtoAdapter.STRING.encodedSizeWithTag(3, condition.build_number);
         }

         size = total;
         if (condition.channel_id != null) {
            size = total + ProtoAdapter.STRING.encodedSizeWithTag(4, condition.channel_id);
         }

         total = size;
         if (condition.platform_brand != null) {
            total = size + ProtoAdapter.STRING.encodedSizeWithTag(5, condition.platform_brand);
         }

         size = total;
         if (condition.platform_os_version != null) {
            size = total + ProtoAdapter.STRING.encodedSizeWithTag(6, condition.platform_os_version);
         }

         total = size;
         if (condition.platform_android_version != null) {
            total = size + ProtoAdapter.INT32.encodedSizeWithTag(7, condition.platform_android_version);
         }

         size = total;
         if (condition.model != null) {
            size = total + ProtoAdapter.STRING.encodedSizeWithTag(8, condition.model);
         }

         total = size;
         if (condition.region_code != null) {
            total = size + ProtoAdapter.STRING.encodedSizeWithTag(9, condition.region_code);
         }

         size = total;
         if (condition.adg_model != null) {
            size = total + ProtoAdapter.INT32.encodedSizeWithTag(10, condition.adg_model);
         }

         total = size;
         if (condition.preview != null) {
            total = size + ProtoAdapter.INT32.encodedSizeWithTag(11, condition.preview);
         }

         size = total;
         if (condition.version_name != null) {
            size = total + ProtoAdapter.STRING.encodedSizeWithTag(12, condition.version_name);
         }

         total = size;
         if (condition.resolution_width != null) {
            total = size + ProtoAdapter.INT32.encodedSizeWithTag(13, condition.resolution_width);
         }

         size = total;
         if (condition.resolution_height != null) {
            size = total + ProtoAdapter.INT32.encodedSizeWithTag(14, condition.resolution_height);
         }

         total = size;
         if (condition.imei != null) {
            total = size + ProtoAdapter.STRING.encodedSizeWithTag(15, condition.imei);
         }

         // Unknown bytes are counted at their stored length because writeFields copies them
         // unchanged.
         return total + condition.unknownFields().size();
      }
   }

   /**
    * Mutable staging area. Fields are public and can be set directly or through the chaining
    * setters, and build() checks none of them.
    */
   public static final class Builder extends com.squareup.wire.Message.Builder<SystemCondition, SystemCondition.Builder> {
      public String packageName;
      public Integer versionCode;
      public String buildNumber;
      public String channelId;
      public String platformBrand;
      public String platformOsVersion;
      public Integer platformAndroidVersion;
      public String model;
      public String regionCode;
      public Integer adgModel;
      public Integer preview;
      public String versionName;
      public Integer resolutionWidth;
      public Integer resolutionHeight;
      public String imei;

      /**
       * Like every setter here, it stores the value as given, null included, and returns this for
       * chaining.
       */
      public SystemCondition.Builder setAdgModel(Integer adgModel) {
         this.adgModel = adgModel;
         return this;
      }

      @Override
      public SystemCondition build() {
         // buildUnknownFields collects whatever addUnknownField and addUnknownFields gathered, so
         // both decode's unknown tags and newBuilder's copied bytes reach the new message.
         return new SystemCondition(
            this.packageName,
            this.versionCode,
            this.buildNumber,
            this.channelId,
            this.platformBrand,
            this.platformOsVersion,
            this.platformAndroidVersion,
            this.model,
            this.regionCode,
            this.adgModel,
            this.preview,
            this.versionName,
            this.resolutionWidth,
            this.resolutionHeight,
            this.imei,
            super.buildUnknownFields()
         );
      }

      public SystemCondition.Builder setBuildNumber(String buildNumber) {
         this.buildNumber = buildNumber;
         return this;
      }

      public SystemCondition.Builder setChannelId(String channelId) {
         this.channelId = channelId;
         return this;
      }

      public SystemCondition.Builder setImei(String imei) {
         this.imei = imei;
         return this;
      }

      public SystemCondition.Builder setModel(String model) {
         this.model = model;
         return this;
      }

      public SystemCondition.Builder setPackageName(String packageName) {
         this.packageName = packageName;
         return this;
      }

      public SystemCondition.Builder setPlatformAndroidVersion(Integer platformAndroidVersion) {
         this.platformAndroidVersion = platformAndroidVersion;
         return this;
      }

      public SystemCondition.Builder setPlatformBrand(String platformBrand) {
         this.platformBrand = platformBrand;
         return this;
      }

      public SystemCondition.Builder setPlatformOsVersion(String platformOsVersion) {
         this.platformOsVersion = platformOsVersion;
         return this;
      }

      public SystemCondition.Builder setPreview(Integer preview) {
         this.preview = preview;
         return this;
      }

      public SystemCondition.Builder setRegionCode(String regionCode) {
         this.regionCode = regionCode;
         return this;
      }

      public SystemCondition.Builder setResolutionHeight(Integer resolutionHeight) {
         this.resolutionHeight = resolutionHeight;
         return this;
      }

      public SystemCondition.Builder setResolutionWidth(Integer resolutionWidth) {
         this.resolutionWidth = resolutionWidth;
         return this;
      }

      public SystemCondition.Builder setVersionCode(Integer versionCode) {
         this.versionCode = versionCode;
         return this;
      }

      public SystemCondition.Builder setVersionName(String versionName) {
         this.versionName = versionName;
         return this;
      }
   }
}
