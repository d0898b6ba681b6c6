package ch.midaza.promo.model;

import com.google.a.ds;
import com.google.a.dw;
import com.google.a.dx;
import com.google.a.dz;
import com.google.a.ee;
import com.google.a.ep;
import com.google.a.et;
import com.google.a.eu;
import com.google.a.ex;
import com.google.a.ey;
import com.google.a.fa;
import com.google.a.fd;
import com.google.a.g;
import com.google.a.gc;
import com.google.a.gd;
import com.google.a.gh;
import com.google.a.j;
import com.google.a.k;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PromoMessage extends dw implements ParkingOrBuilder {
    // ─── PARSER ──────────────────────────────────────────────────────────────────
    public static fd PARSER = new PromoParser();

    // ─── Istanza di default ───────────────────────────────────────────────────────
    private static final PromoMessage DEFAULT_INSTANCE = new PromoMessage();

    // ─── Campi ───────────────────────────────────────────────────────────────────
    int      bitField0;
    private byte     memoizedIsInitialized = -1;
    private int      memoizedSerializedSize = -1;
    private final    gc unknownFields;

    long     timestamp;     // field  1 – required int64
    boolean  enabled;       // field  2 – optional bool
    Object   title;         // field  3 – optional string (lazy)
    Object   subtitle;      // field  5 – optional string (lazy)
    Object   author;        // field  6 – optional string (lazy)
    Object   category;      // field  7 – optional string (lazy)
    Object   url;           // field  8 – optional string (lazy)
    boolean  featured;      // field 11 – optional bool
    Object   imageUrl;      // field 13 – optional string (lazy)
    List ids;                       // field 14 – repeated int64
    long     startDate;     // field 15 – optional int64
    long     endDate;       // field 16 – optional int64
    eu       labels;        // field 17 – repeated string
    boolean  active;        // field 18 – optional bool
    Object   description;   // field 19 – optional string (lazy)
    Object   region;        // field 20 – optional string (lazy)
    Object   language;      // field 21 – optional string (lazy)
    Object   promoCode;     // field 22 – optional string (lazy)
    boolean  visible;       // field 23 – optional bool, default=true

    static {
        DEFAULT_INSTANCE.initFields();
    }

    private PromoMessage() {
        memoizedIsInitialized  = -1;
        memoizedSerializedSize = -1;
        unknownFields          = gc.b();
    }

    private PromoMessage(dx builder) {
        super((byte) 0);
        memoizedIsInitialized  = -1;
        memoizedSerializedSize = -1;
        unknownFields          = builder.b();
    }

    PromoMessage(dx builder, byte b) {
        this(builder);
    }

    /**
     * Costruttore privato usato dal parser.
     * Legge direttamente i campi dal {@link com.google.a.j}
     * senza passare per un Builder intermedio.
     */
    private PromoMessage(j cis, ds er) throws ep {

        boolean done = false;
        memoizedIsInitialized  = -1;
        memoizedSerializedSize = -1;

        initFields();

        gd ub = gc.a();
        int mutable_bitField0_ = 0;

        try {

            while (!done) {

                int tag = cis.a();

                switch (tag) {

                    case 0:
                        done = true;
                        break;

                    case 8: { // timestamp (required)
                        this.bitField0 |= 0x00000001;
                        this.timestamp = cis.e();
                        break;
                    }

                    case 16: { // enabled
                        this.bitField0 |= 0x00000002;
                        this.enabled = cis.i();
                        break;
                    }

                    case 26: { // title
                        this.bitField0 |= 0x00000004;
                        this.title = cis.k();
                        break;
                    }

                    case 42: { // subtitle
                        this.bitField0 |= 0x00000008;
                        this.subtitle = cis.k();
                        break;
                    }

                    case 50: { // author
                        this.bitField0 |= 0x00000010;
                        this.author = cis.k();
                        break;
                    }

                    case 58: { // category
                        this.bitField0 |= 0x00000020;
                        this.category = cis.k();
                        break;
                    }

                    case 66: { // url
                        this.bitField0 |= 0x00000040;
                        this.url = cis.k();
                        break;
                    }

                    case 88: { // featured
                        this.bitField0 |= 0x00000080;
                        this.featured = cis.i();
                        break;
                    }

                    case 106: { // imageUrl
                        this.bitField0 |= 0x00000100;
                        this.imageUrl = cis.k();
                        break;
                    }

                    case 112: { // ids (not packed)
                        if (!((mutable_bitField0_ & 0x00000200) == 0x00000200)) {
                            this.ids = new ArrayList();
                            mutable_bitField0_ |= 0x00000200;
                        }
                        this.ids.add(cis.e());
                        break;
                    }

                    case 114: { // ids (packed)
                        int limit = cis.c(cis.n());
                        if (!((mutable_bitField0_ & 0x00000200) == 0x00000200) &&
                                cis.r() > 0) {
                            this.ids = new ArrayList();
                            mutable_bitField0_ |= 0x00000200;
                        }
                        while (cis.r() > 0) {
                            this.ids.add(cis.e());
                        }
                        cis.d(limit);
                        break;
                    }

                    case 120: { // startDate
                        this.bitField0 |= 0x00000200;
                        this.startDate = cis.e();
                        break;
                    }

                    case 128: { // endDate
                        this.bitField0 |= 0x00000400;
                        this.endDate = cis.e();
                        break;
                    }

                    case 138: { // labels (repeated string)
                        if (!((mutable_bitField0_ & 0x00001000) == 0x00001000)) {
                            this.labels = new et();
                            mutable_bitField0_ |= 0x00001000;
                        }
                        this.labels.a(cis.k());
                        break;
                    }

                    case 144: { // active
                        this.bitField0 |= 0x00000800;
                        this.active = cis.i();
                        break;
                    }

                    case 154: { // description
                        this.bitField0 |= 0x00001000;
                        this.description = cis.k();
                        break;
                    }

                    case 162: { // region
                        this.bitField0 |= 0x00002000;
                        this.region = cis.k();
                        break;
                    }

                    case 170: { // language
                        this.bitField0 |= 0x00004000;
                        this.language = cis.k();
                        break;
                    }

                    case 178: { // promoCode
                        this.bitField0 |= 0x00008000;
                        this.promoCode = cis.k();
                        break;
                    }

                    case 184: { // visible
                        this.bitField0 |= 0x00010000;
                        this.visible = cis.i();
                        break;
                    }

                    default: {
                        if (!a(cis, ub, er, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }

        } catch (ep e) {
            throw e.a(this);
        } catch (IOException e) {
            throw new ep(e.getMessage()).a(this);
        } finally {
            if ((mutable_bitField0_ & 0x00000200) == 0x00000200) {
                this.ids = Collections.unmodifiableList(this.ids);
            }
            if ((mutable_bitField0_ & 0x00001000) == 0x00001000) {
                this.labels = new gh(this.labels);
            }
            this.unknownFields = ub.a();
            X();
        }
    }

    PromoMessage(j cis, ds er, byte b) throws ep {
        this(cis, er);
    }

// ─── Accessori ───────────────────────────────────────────────────────────────

    public final boolean             hasTimestamp()  {
        return (bitField0 & 0x00000001) == 1;
    }

    public final long                getTimestamp()  {
        return timestamp;
    }

    public final boolean             hasEnabled()    {
        return (bitField0 & 0x00000002) == 2;
    }

    public final boolean             getEnabled()    {
        return enabled;
    }

    public final boolean             hasTitle()      {
        return (bitField0 & 0x00000004) == 4;
    }

    public final String              getTitle()      {
        Object ref = title;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.a.g bs = (com.google.a.g) ref;
            String s = bs.e();
            if (bs.f()) {
                title = s;
            }
            return s;
        }
    }

    public final boolean             hasSubtitle()   {
        return (bitField0 & 0x00000008) == 8;
    }
    public final boolean             hasAuthor()     {
        return (bitField0 & 0x00000010) == 16;
    }
    public final boolean             hasCategory()   {return (bitField0 & 0x00000020) == 32;}

    public final String getCategory() {
        Object ref = category;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.a.g bs = (com.google.a.g) ref;
            String s = bs.e();
            if (bs.f()) {
                category = s;
            }
            return s;
        }    }

    public final boolean             hasUrl()        {return (bitField0 & 0x00000040) == 64;}

    public final String getUrl() {
        Object ref = url;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.a.g bs = (com.google.a.g) ref;
            String s = bs.e();
            if (bs.f()) {
                url = s;
            }
            return s;
        }
    }

    public final boolean             hasFeatured()   {return (bitField0 & 0x00000080) == 128;}
    public final boolean             getFeatured()   {return featured;}
    public final boolean             hasImageUrl()   {return (bitField0 & 0x00000100) == 256;}
    public final String getImageUrl() {
        Object ref = imageUrl;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.a.g bs = (com.google.a.g) ref;
            String s = bs.e();
            if (bs.f()) {
                imageUrl = s;
            }
            return s;
        }
    }

    public final boolean hasStartDate() {
        return (bitField0 & 0x00000200) == 512;
    }
    public final long getStartDate() {
        return startDate;
    }

    public final boolean hasEndDate() {
        return (bitField0 & 0x00000400) == 1024;
    }

    public final long getEndDate() {
        return endDate;
    }
    public final boolean hasActive() {
        return (bitField0 & 0x00000800) == 2048;
    }

    public final boolean getActive() {
        return active;
    }
    public final boolean hasDescription() {
        return (bitField0 & 0x00001000) == 4096;
    }

    public final String getDescription() {
        Object ref = description;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            g bs =
                    (g) ref;
            String s = bs.e();
            if (bs.f()) {
                description = s;
            }
            return s;
        }
    }

    public final boolean hasRegion() {
        return (bitField0 & 0x00002000) == 8192;
    }

    public final String getRegion() {
        Object ref = region;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            g bs =
                    (g) ref;
            String s = bs.e();
            if (bs.f()) {
                region = s;
            }
            return s;
        }
    }

    public final boolean hasLanguage() {
        return (bitField0 & 0x00004000) == 16384;
    }

    public final boolean hasPromoCode() {
        return (bitField0 & 0x00008000) == 32768;
    }

    public final String getPromoCode() {
        Object ref = promoCode;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            g bs =
                    (g) ref;
            String s = bs.e();
            if (bs.f()) {
                promoCode = s;
            }
            return s;
        }
    }

    public final boolean hasVisible() {
        return (bitField0 & 0x00010000) == 65536;
    }

    public final boolean getVisible() {
        return visible;
    }

    private void initFields() {
        timestamp = 0L;
        enabled   = false;
        title       = "";
        subtitle    = "";
        author      = "";
        category    = "";
        url         = "";
        featured    = false;
        imageUrl    = "";
        ids         = Collections.emptyList();
        startDate    = 0L;
        endDate      = 0L;
        labels      = et.a;
        active      = false;
        description = "";
        region      = "";
        language    = "";
        promoCode   = "";
        visible     = true;
    }

    public static PromoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ParkingBuilder newBuilder() {
        return ParkingBuilder.create();
    }

    private g getTitleBytes() {
        Object ref = title;
        if (ref instanceof String) {
            g b = g.a((String) ref);
            title = b;
            return b;
        }
        return (g) ref;
    }

    private g getSubtitleBytes() {
        Object ref = subtitle;
        if (ref instanceof String) {
            g b = g.a((String) ref);
            subtitle = b;
            return b;
        }
        return (g) ref;
    }

    public static PromoMessage parseFrom(byte[] data)
        throws ep {
        return (PromoMessage)PARSER.a(data);
    }

    private g getAuthorBytes() {
        Object ref = author;
        if (ref instanceof String) {
            g b = g.a((String) ref);
            author = b;
            return b;
        }
        return (g) ref;
    }

    private g getCategoryBytes() {
        Object ref = category;
        if (ref instanceof String) {
            g b = g.a((String) ref);
            category = b;
            return b;
        }
        return (g) ref;
    }

    private g getUrlBytes() {
        Object ref = url;
        if (ref instanceof String) {
            g b = g.a((String) ref);
            url = b;
            return b;
        }
        return (g) ref;
    }

    private g getImageUrlBytes() {
        Object ref = imageUrl;
        if (ref instanceof String) {
            g b = g.a((String) ref);
            imageUrl = b;
            return b;
        }
        return (g) ref;
    }

    private g getDescriptionBytes() {
        Object ref = description;
        if (ref instanceof String) {
            g b = g.a((String) ref);
            description = b;
            return b;
        }
        return (g) ref;
    }

    private g getRegionBytes() {
        Object ref = region;
        if (ref instanceof String) {
            g b = g.a((String) ref);
            region = b;
            return b;
        }
        return (g) ref;
    }

    private g getLanguageBytes() {
        Object ref = language;
        if (ref instanceof String) {
            g b = g.a((String) ref);
            language = b;
            return b;
        }
        return (g) ref;
    }

    private g getPromoCodeBytes() {
        Object ref = promoCode;
        if (ref instanceof String) {
            g b = g.a((String) ref);
            promoCode = b;
            return b;
        }
        return (g) ref;
    }

    public final List getIds() {
        return ids;
    }

    public final int getIdsCount() {
        return ids.size();
    }

// ─── MessageLite implementation ─────────────────────────────────────────────

    public final ParkingBuilder newBuilderCopy() {
        return ParkingBuilder.create().mergeFrom(this);
    }

    @Override
    protected final ey
    a(dz parent) {
        return new ParkingBuilder(parent, (byte) 0);
    }

    @Override
    public final void a(k output)
            throws IOException {

        g();

        if ((bitField0 & 0x00000001) == 1) {
            output.b(1, timestamp);
        }

        if ((bitField0 & 0x00000002) == 2) {
            output.a(2, enabled);
        }

        if ((bitField0 & 0x00000004) == 4) {
            output.a(3, getTitleBytes());
        }

        if ((bitField0 & 0x00000008) == 8) {
            output.a(5, getSubtitleBytes());
        }

        if ((bitField0 & 0x00000010) == 16) {
            output.a(6, getAuthorBytes());
        }

        if ((bitField0 & 0x00000020) == 32) {
            output.a(7, getCategoryBytes());
        }

        if ((bitField0 & 0x00000040) == 64) {
            output.a(8, getUrlBytes());
        }

        if ((bitField0 & 0x00000080) == 128) {
            output.a(11, featured);
        }

        if ((bitField0 & 0x00000100) == 256) {
            output.a(13, getImageUrlBytes());
        }

// ids (repeated int64, not packed)
        for (int i = 0; i < ids.size(); i++) {
            output.b(14, (long)ids.get(i));
        }

        if ((bitField0 & 0x00000200) == 512) {
            output.b(15, startDate);
        }

        if ((bitField0 & 0x00000400) == 1024) {
            output.b(16, endDate);
        }

        for (int i = 0; i < labels.size(); i++) {
            output.a(17, labels.a(i));
        }

        if ((bitField0 & 0x00000800) == 2048) {
            output.a(18, active);
        }

        if ((bitField0 & 0x00001000) == 4096) {
            output.a(19, getDescriptionBytes());
        }

        if ((bitField0 & 0x00002000) == 8192) {
            output.a(20, getRegionBytes());
        }

        if ((bitField0 & 0x00004000) == 16384) {
            output.a(21, getLanguageBytes());
        }

        if ((bitField0 & 0x00008000) == 32768) {
            output.a(22, getPromoCodeBytes());
        }

        if ((bitField0 & 0x00010000) == 65536) {
            output.a(23, visible);
        }

        unknownFields.a(output);
    }

    @Override
    public final fd d() {
        return PARSER;
    }

    @Override
    public final int g() {

        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;

        if ((bitField0 & 0x00000001) == 1) {
            size += k
                    .d(1, timestamp);
        }

        if ((bitField0 & 0x00000002) == 2) {
            size += k
                    .f(2);
        }

        if ((bitField0 & 0x00000004) == 4) {
            size += k
                    .c(3, getTitleBytes());
        }

        if ((bitField0 & 0x00000008) == 8) {
            size += k
                    .c(5, getSubtitleBytes());
        }

        if ((bitField0 & 0x00000010) == 16) {
            size += k
                    .c(6, getAuthorBytes());
        }

        if ((bitField0 & 0x00000020) == 32) {
            size += k
                    .c(7, getCategoryBytes());
        }

        if ((bitField0 & 0x00000040) == 64) {
            size += k
                    .c(8, getUrlBytes());
        }

        if ((bitField0 & 0x00000080) == 128) {
            size += k
                    .f(11);
        }

        if ((bitField0 & 0x00000100) == 256) {
            size += k
                    .c(13, getImageUrlBytes());
        }

// ids (repeated int64, not packed)
        int idsSize = 0;
        for (int i = 0; i < ids.size(); i++) {
            idsSize += k
                    .e((long)ids.get(i));
        }
        size += idsSize + 1 * ids.size();

        if ((bitField0 & 0x00000200) == 512) {
            size += k
                    .d(15, startDate);
        }

        if ((bitField0 & 0x00000400) == 1024) {
            size += k
                    .d(16, endDate);
        }

        int labelsSize = 0;
        for (int i = 0; i < labels.size(); i++) {
            labelsSize += k.b(labels.a(i));
        }
        size += labelsSize + 2 * labels.size();

        if ((bitField0 & 0x00000800) == 2048) {
            size += k
                    .f(18);
        }

        if ((bitField0 & 0x00001000) == 4096) {
            size += k
                    .c(19, getDescriptionBytes());
        }

        if ((bitField0 & 0x00002000) == 8192) {
            size += k
                    .c(20, getRegionBytes());
        }

        if ((bitField0 & 0x00004000) == 16384) {
            size += k
                    .c(21, getLanguageBytes());
        }

        if ((bitField0 & 0x00008000) == 32768) {
            size += k
                    .c(22, getPromoCodeBytes());
        }

        if ((bitField0 & 0x00010000) == 65536) {
            size += k
                    .f(23);
        }

        size += unknownFields.g();

        return memoizedSerializedSize = size;
    }

    @Override
    public final boolean f() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;
        if (!hasTimestamp()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    // ─── MessageOrBuilder implementation ────────────────────────────────────────

    @Override
    public final ey i() {
        return ParkingBuilder.create();
    }

    @Override
    protected final ee
    b_() {
        return ParkingProto.parkingAccessorTable
                .a(PromoMessage.class,
                        ParkingBuilder.class);
    }

    @Override
    public final ex j() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final fa k() {
        return newBuilderCopy();
    }

    @Override
    public final ey l() {
        return newBuilderCopy();
    }

    @Override
    public final gc b() {
        return unknownFields;
    }

}
