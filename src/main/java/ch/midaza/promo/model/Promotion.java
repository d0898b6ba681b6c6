/*
 * Holds one promotion record of fifteen optional fields, each with a presence bit in bitField0,
 * and reads and writes it in a tagged binary form. Reading runs through the constructor that takes
 * an input, which PromotionParser calls. Writing goes through a(k), which first calls g() to
 * compute and cache the encoded size. String fields sit in Object slots that switch between a
 * String and a g: the public getters may store the String, and the private get*Bytes methods store
 * the g used by g() and a(k). Builders come from PromotionBuilder, and one shared default instance
 * has every field empty and no bits set.
 */
package ch.midaza.promo.model;

import com.google.a.ds;
import com.google.a.dw;
import com.google.a.dx;
import com.google.a.dz;
import com.google.a.ee;
import com.google.a.ep;
import com.google.a.ex;
import com.google.a.ey;
import com.google.a.fa;
import com.google.a.fd;
import com.google.a.g;
import com.google.a.gc;
import com.google.a.gd;
import com.google.a.j;
import com.google.a.k;

import java.io.IOException;

public final class Promotion extends dw implements PromotionOrBuilder {
   /**
    * Presence bits, one per field in declaration order, from 0x1 for oid up to 0x4000 for
    * position; a has* method is true only when its bit is set, and a(k) and g() skip any field
    * whose bit is clear.
    */
   int bitField0;

   /**
    * Holds either a String or a g; the getter and getOidBytes each replace one form with the
    * other, and every other Object field below follows the same pattern.
    */
   Object oid;

   Object name;

   Object lang;

   long rank;

   Object category;

   long score;

   float ratio;

   float factor;

   boolean active;

   Object pref;

   Object note;

   Object link;

   Object image;

   Object summary;

   int position;

   /**
    * -1 until f() first runs, then 1.
    */
   private byte memoizedIsInitialized;

   /**
    * -1 until g() first runs, then the cached encoded size.
    */
   private int memoizedSize;

   private final gc unknownFields;

   private static final Promotion defaultInstance;

   @Override
public final ex j() {
      // Every call returns the one shared default instance built in the static block.
      return defaultInstance;
   }

   @Override
protected final ee b_() {
      // Takes its table from StoreProto.storeFieldAccessorTable, passing this class and
      // PromotionBuilder.
      return StoreProto.storeFieldAccessorTable.a(Promotion.class, PromotionBuilder.class);
   }

   /**
    * Shared by every instance; d() returns whatever this field holds at the time of the call.
    */
   public static fd parser = new PromotionParser();

   @Override
public final fd d() {
      return parser;
   }

   // Reads the wire format; tags that are not known are kept in unknownFields.
   Promotion(final j input, final ds extensionRegistry) throws ep {
      memoizedIsInitialized = -1;
      memoizedSize = -1;
      // Defaults go in before the loop so fields absent from the input read as "" or zero rather
      // than null.
      initFields();
      final gd unknownFieldsBuilder = com.google.a.gc.a();
            boolean done = false;
      try
      {
         while(!done) {
            // A tag is the field number times 8 plus a wire type: 10 is field 1 with type 2 and 77
            // is field 9 with type 5, matching the field numbers a(k) writes.
            final int tag = input.a();
            switch (tag)
            {
            // Tag 0 ends the loop.
            case 0:
               done = true;
               break;
            // Listed first but taken only when no case matches; the tag goes to a(...) together
            // with unknownFieldsBuilder, and a false return stops the loop.
            default:
               if (!a(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                  done = true;
               }
               break;
            case 10:
               // The bit is set along with the value; if the same tag appears again, the later
               // value overwrites the earlier one.
               bitField0 |= 0x1;
               oid = input.k();
               break;
            case 18:
               bitField0 |= 0x2;
               name = input.k();
               break;
            // Field 4, not 3: tag 34 is 4*8+2, and a(k) writes lang as field 4.
            case 34:
               bitField0 |= 0x4;
               lang = input.k();
               break;
            case 48:
               bitField0 |= 0x8;
               rank = input.e();
               break;
            case 58:
               bitField0 |= 0x10;
               category = input.k();
               break;
            case 64:
               bitField0 |= 0x20;
               score = input.e();
               break;
            case 77:
               bitField0 |= 0x40;
               // Type-5 tags carry a 32-bit value; the int from p() is reinterpreted as float
               // bits, and tag 85 below does the same for factor.
               ratio = Float.intBitsToFloat(input.p());
               break;
            case 85:
               bitField0 |= 0x80;
               factor = Float.intBitsToFloat(input.p());
               break;
            case 88:
               bitField0 |= 0x100;
               active = input.i();
               break;
            case 98:
               bitField0 |= 0x200;
               pref = input.k();
               break;
            case 106:
               bitField0 |= 0x400;
               note = input.k();
               break;
            case 114:
               bitField0 |= 0x800;
               link = input.k();
               break;
            case 122:
               bitField0 |= 0x1000;
               image = input.k();
               break;
            case 130:
               bitField0 |= 0x2000;
               summary = input.k();
               break;
            // Tag 136 is 17*8+0; position is the only int field and is read with f(), while rank
            // and score use e().
            case 136:
               bitField0 |= 0x4000;
               position = input.f();
               break;
            }
         }
      }
      catch (final ep e) {
         // On failure, this message as read so far is passed to a(this) on the exception before it
         // is rethrown; an IOException first becomes a new ep carrying the same message.
         throw e.a(this);
      }
      catch (final IOException e2) {
         throw new ep(e2.getMessage()).a(this);
      }
      finally
      {
         // unknownFields is final and assigned in finally, so it is set on both the normal and the
         // failing path before X() runs.
         this.unknownFields = unknownFieldsBuilder.a();
         X();
      }
   }

   /**
    * Only the memo bytes and unknownFields are set here; the field values and bitField0 are not
    * assigned in this constructor.
    */
   Promotion(final dx builder) {
      super((byte) 0);
      memoizedIsInitialized = -1;
      memoizedSize = -1;
      unknownFields = builder.b();
   }

   /**
    * Reached only from the static block, which builds defaultInstance with it.
    */
   private Promotion() {
      memoizedIsInitialized = -1;
      memoizedSize = -1;
      unknownFields = com.google.a.gc.b();
   }

   /**
    * Sets every field to "" or zero but does not touch bitField0, so presence bits stay as they
    * were.
    */
   private void initFields() {
      oid = "";
      name = "";
      lang = "";
      rank = 0;
      category = "";
      score = 0;
      ratio = 0;
      factor = 0;
      active = false;
      pref = "";
      note = "";
      link = "";
      image = "";
      summary = "";
      position = 0;
   }

   public final boolean hasOid() {
      return (bitField0 & 0x1) == 1;
   }

   /**
    * A String is returned as is; otherwise the g's e() result is returned, and it replaces the g
    * in the field only when f() is true, so later calls take the first branch.
    */
   public final String getOid() {
      final Object ref = oid;
      if (ref instanceof String) {
         return (String)ref;
      }
      final g bs = (g)ref;
      final String s = bs.e();
      if (bs.f()) {
         oid = s;
      }
      return s;
   }

   /**
    * Turns a String into a g with g.a and stores it back, so g() and a(k) reuse the same g on
    * later calls.
    */
   private g getOidBytes() {
      final Object ref = oid;
      if (ref instanceof String) {
         final g b = g.a((String)ref);
         oid = b;
         return b;
      }
      return (g)ref;
   }

   public final boolean hasName() {
      return (bitField0 & 0x2) == 2;
   }

   public final String getName() {
      final Object ref = name;
      if (ref instanceof String) {
         return (String)ref;
      }
      final g bs = (g)ref;
      final String s = bs.e();
      if (bs.f()) {
         name = s;
      }
      return s;
   }

   private g getNameBytes() {
      final Object ref = name;
      if (ref instanceof String) {
         final g b = g.a((String)ref);
         name = b;
         return b;
      }
      return (g)ref;
   }

   /**
    * Each masked value is compared with the mask itself, e.g. bitField0 6 gives 6 & 0x4 = 4, so
    * lang is present.
    */
   public final boolean hasLang() {
      return (bitField0 & 0x4) == 4;
   }

   public final String getLang() {
      final Object ref = lang;
      if (ref instanceof String) {
         return (String)ref;
      }
      final g bs = (g)ref;
      final String s = bs.e();
      if (bs.f()) {
         lang = s;
      }
      return s;
   }

   private g getLangBytes() {
      final Object ref = lang;
      if (ref instanceof String) {
         final g b = g.a((String)ref);
         lang = b;
         return b;
      }
      return (g)ref;
   }

   public final boolean hasRank() {
      return (bitField0 & 0x8) == 8;
   }

   public final long getRank() {
      return rank;
   }

   public final boolean hasCategory() {
      return (bitField0 & 0x10) == 16;
   }

   public final String getCategory() {
      final Object ref = category;
      if (ref instanceof String) {
         return (String)ref;
      }
      final g bs = (g)ref;
      final String s = bs.e();
      if (bs.f()) {
         category = s;
      }
      return s;
   }

   private g getCategoryBytes() {
      final Object ref = category;
      if (ref instanceof String) {
         final g b = g.a((String)ref);
         category = b;
         return b;
      }
      return (g)ref;
   }

   public final boolean hasScore() {
      return (bitField0 & 0x20) == 32;
   }

   public final long getScore() {
      return score;
   }

   public final boolean hasRatio() {
      return (bitField0 & 0x40) == 64;
   }

   public final float getRatio() {
      return ratio;
   }

   public final boolean hasFactor() {
      return (bitField0 & 0x80) == 128;
   }

   public final float getFactor() {
      return factor;
   }

   public final boolean hasActive() {
      return (bitField0 & 0x100) == 256;
   }

   public final boolean isActive() {
      return active;
   }

   public final boolean hasPref() {
      return (bitField0 & 0x200) == 512;
   }

   public final String getPref() {
      final Object ref = pref;
      if (ref instanceof String) {
         return (String)ref;
      }
      final g bs = (g)ref;
      final String s = bs.e();
      if (bs.f()) {
         pref = s;
      }
      return s;
   }

   private g getPrefBytes() {
      final Object ref = pref;
      if (ref instanceof String) {
         final g b = g.a((String)ref);
         pref = b;
         return b;
      }
      return (g)ref;
   }

   public final boolean hasNote() {
      return (bitField0 & 0x400) == 1024;
   }

   public final String getNote() {
      final Object ref = note;
      if (ref instanceof String) {
         return (String)ref;
      }
      final g bs = (g)ref;
      final String s = bs.e();
      if (bs.f()) {
         note = s;
      }
      return s;
   }

   private g getNoteBytes() {
      final Object ref = note;
      if (ref instanceof String) {
         final g b = g.a((String)ref);
         note = b;
         return b;
      }
      return (g)ref;
   }

   public final boolean hasLink() {
      return (bitField0 & 0x800) == 2048;
   }

   public final String getLink() {
      final Object ref = link;
      if (ref instanceof String) {
         return (String)ref;
      }
      final g bs = (g)ref;
      final String s = bs.e();
      if (bs.f()) {
         link = s;
      }
      return s;
   }

   private g getLinkBytes() {
      final Object ref = link;
      if (ref instanceof String) {
         final g b = g.a((String)ref);
         link = b;
         return b;
      }
      return (g)ref;
   }

   public final boolean hasImage() {
      return (bitField0 & 0x1000) == 4096;
   }

   public final String getImage() {
      final Object ref = image;
      if (ref instanceof String) {
         return (String)ref;
      }
      final g bs = (g)ref;
      final String s = bs.e();
      if (bs.f()) {
         image = s;
      }
      return s;
   }

   private g getImageBytes() {
      final Object ref = image;
      if (ref instanceof String) {
         final g b = g.a((String)ref);
         image = b;
         return b;
      }
      return (g)ref;
   }

   public final boolean hasSummary() {
      return (bitField0 & 0x2000) == 8192;
   }

   public final String getSummary() {
      final Object ref = summary;
      if (ref instanceof String) {
         return (String)ref;
      }
      final g bs = (g)ref;
      final String s = bs.e();
      if (bs.f()) {
         summary = s;
      }
      return s;
   }

   private g getSummaryBytes() {
      final Object ref = summary;
      if (ref instanceof String) {
         final g b = g.a((String)ref);
         summary = b;
         return b;
      }
      return (g)ref;
   }

   public final boolean hasPosition() {
      return (bitField0 & 0x4000) == 16384;
   }

   public final int getPosition() {
      return position;
   }

   @Override
public final boolean f() {
      // With no checks in between, the first call stores 1 and every call returns true.
      final byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) {
         return isInitialized == 1;
      }
      memoizedIsInitialized = 1;
      return true;
   }

   @Override
public final void a(final k output) throws IOException {
      // g() runs first, so memoizedSize is filled and each present string field holds its g form
      // before writing starts.
      g();
      // Fields go out in ascending field number, each only when its bit is set.
      if ((bitField0 & 0x1) == 1) {
         output.a(1, getOidBytes());
      }
      if ((bitField0 & 0x2) == 2) {
         output.a(2, getNameBytes());
      }
      if ((bitField0 & 0x4) == 4) {
         output.a(4, getLangBytes());
      }
      if ((bitField0 & 0x8) == 8) {
         output.b(6, rank);
      }
      if ((bitField0 & 0x10) == 16) {
         output.a(7, getCategoryBytes());
      }
      if ((bitField0 & 0x20) == 32) {
         output.b(8, score);
      }
      if ((bitField0 & 0x40) == 64) {
         output.a(9, ratio);
      }
      if ((bitField0 & 0x80) == 128) {
         output.a(10, factor);
      }
      if ((bitField0 & 0x100) == 256) {
         output.a(11, active);
      }
      if ((bitField0 & 0x200) == 512) {
         output.a(12, getPrefBytes());
      }
      if ((bitField0 & 0x400) == 1024) {
         output.a(13, getNoteBytes());
      }
      if ((bitField0 & 0x800) == 2048) {
         output.a(14, getLinkBytes());
      }
      if ((bitField0 & 0x1000) == 4096) {
         output.a(15, getImageBytes());
      }
      if ((bitField0 & 0x2000) == 8192) {
         output.a(16, getSummaryBytes());
      }
      if ((bitField0 & 0x4000) == 16384) {
         output.a(17, position);
      }
      // Unknown fields kept while parsing are written after the known ones.
      unknownFields.a(output);
   }

   @Override
public final gc b() {
      return unknownFields;
   }

   @Override
public final int g() {
      // Once computed, the cached size is returned without looking at the fields again.
      final int size = memoizedSize;
      if (size != -1) {
         return size;
      }
      int size2 = 0;
      if ((bitField0 & 0x1) == 1) {
         size2 += k.c(1, getOidBytes());
      }
      if ((bitField0 & 0x2) == 2) {
         size2 += k.c(2, getNameBytes());
      }
      if ((bitField0 & 0x4) == 4) {
         size2 += k.c(4, getLangBytes());
      }
      if ((bitField0 & 0x8) == 8) {
         size2 += k.d(6, rank);
      }
      if ((bitField0 & 0x10) == 16) {
         size2 += k.c(7, getCategoryBytes());
      }
      if ((bitField0 & 0x20) == 32) {
         size2 += k.d(8, score);
      }
      if ((bitField0 & 0x40) == 64) {
         // Float sizes come from k.e(9) and k.e(10), which take no value, so ratio and factor add
         // the same amount whatever they hold.
         size2 += k.e(9);
      }
      if ((bitField0 & 0x80) == 128) {
         size2 += k.e(10);
      }
      if ((bitField0 & 0x100) == 256) {
         size2 += k.f(11);
      }
      if ((bitField0 & 0x200) == 512) {
         size2 += k.c(12, getPrefBytes());
      }
      if ((bitField0 & 0x400) == 1024) {
         size2 += k.c(13, getNoteBytes());
      }
      if ((bitField0 & 0x800) == 2048) {
         size2 += k.c(14, getLinkBytes());
      }
      if ((bitField0 & 0x1000) == 4096) {
         size2 += k.c(15, getImageBytes());
      }
      if ((bitField0 & 0x2000) == 8192) {
         size2 += k.c(16, getSummaryBytes());
      }
      if ((bitField0 & 0x4000) == 16384) {
         // position uses k.c with an int, the same method name as the string-size calls but a
         // different argument type.
         size2 += k.c(17, position);
      }
      size2 += unknownFields.g();
      // The sum, unknown fields included, is stored in memoizedSize and returned.
      return memoizedSize = size2;
   }

   public static Promotion getDefaultInstance() {
      return defaultInstance;
   }

   /**
    * Delegates to PromotionBuilder.newBuilder(); i() returns the same kind of empty builder.
    */
   public static PromotionBuilder newBuilder() {
      return PromotionBuilder.newBuilder();
   }

   @Override
public final ey i() {
      return newBuilder();
   }

   /**
    * A new builder with this message's values merged in through mergeFrom; l() and k() both return
    * it.
    */
   private PromotionBuilder toBuilder() {
      return newBuilder().mergeFrom(this);
   }

   @Override
public final ey l() {
      return toBuilder();
   }

   @Override
public final fa k() {
      return toBuilder();
   }

   static {
      defaultInstance = new Promotion();
      // initFields gives the default instance "" and zero values; bitField0 stays 0, so every has*
      // method on it returns false.
      Promotion.defaultInstance.initFields();
   }

   @Override
protected final
      ey a(final dz builderParent) {
      // Passes builderParent to a new PromotionBuilder.
      return new PromotionBuilder(builderParent);
   }
}
