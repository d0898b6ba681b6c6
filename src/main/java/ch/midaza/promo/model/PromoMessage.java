/*
 * Holds one promotion record as an immutable message with seventeen singular fields and two
 * repeated ones, and converts it to and from the protobuf wire format. The parsing constructor is
 * reached through PARSER and PromoParser. It reads tags in a loop, fills the fields, sets a
 * presence bit in bitField0 for each singular field it meets, and keeps unrecognized fields in
 * unknownFields. The writer a(k) first calls g() to compute and cache the encoded size, then emits
 * the present fields in field-number order, followed by the unknown fields. String fields hold
 * either a String or a g, and the getters and the private *Bytes helpers switch that stored form
 * when asked.
 */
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
    /**
     * Caches the required-field check done by f(): -1 means not yet computed, 0 means oid is
     * missing, 1 means the message is complete.
     */
    private byte     memoizedIsInitialized = -1;
    /**
     * Caches the result of g(); -1 means not yet computed. Caching is sound only because the
     * message is not changed after it is built.
     */
    private int      memoizedSerializedSize = -1;
    /**
     * Fields whose tags the parser did not recognize; a(k) writes them back out unchanged.
     */
    private final    gc unknownFields;

    /**
     * Presence bits in bitField0 follow declaration order and skip the repeated fields: oid is
     * 0x1, name is 0x100, startDate is 0x200 and isNew is 0x10000.
     */
    long     oid;                     // field  1 – required int64
    boolean  action;                  // field  2 – optional bool
    /**
     * Each lazy string field holds either a String or a g. Its getter and its *Bytes helper each
     * store back the form they produce.
     */
    Object   brand;                   // field  3 – optional string (lazy)
    Object   code;                    // field  5 – optional string (lazy)
    Object   content;                 // field  6 – optional string (lazy)
    Object   price;                   // field  7 – optional string (lazy)
    Object   discountPrice;           // field  8 – optional string (lazy)
    boolean  isPersonale;             // field 11 – optional bool
    Object   name;                    // field 13 – optional string (lazy)
    /**
     * Holds boxed Long values, which the writer and size code unbox with a (long) cast.
     */
    List     stores;                  // field 14 – repeated int64
    long     startDate;               // field 15 – optional int64
    long     expireDate;              // field 16 – optional int64
    /**
     * Starts as the shared et.a from initFields; the parser replaces it with a fresh et before
     * adding, then wraps it in gh.
     */
    eu       categories;              // field 17 – repeated string
    boolean  isInShoppingList;        // field 18 – optional bool
    Object   icon;                    // field 19 – optional string (lazy)
    Object   region;                  // field 20 – optional string (lazy)
    Object   largeImage;              // field 21 – optional string (lazy)
    Object   currency;                // field 22 – optional string (lazy)
    /**
     * The only field whose default is not zero, false or empty; initFields sets it to true.
     */
    boolean  isNew;                   // field 23 – optional bool, default=true

    static {
        // The no-arg constructor does not call initFields, so without this block the default
        // instance would have null strings and isNew false.
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Used only for DEFAULT_INSTANCE; it sets the caches and empty unknown fields but none of the
     * data fields.
     */
    private PromoMessage() {
        memoizedIsInitialized  = -1;
        memoizedSerializedSize = -1;
        unknownFields          = gc.b();
    }

    /**
     * Takes the unknown fields from builder.b(); this constructor assigns no data fields itself.
     */
    private PromoMessage(dx builder) {
        super((byte) 0);
        memoizedIsInitialized  = -1;
        memoizedSerializedSize = -1;
        unknownFields          = builder.b();
    }

    /**
     * Package-visible overload whose extra byte is ignored; it only delegates to the private
     * constructor.
     */
    PromoMessage(dx builder, byte b) {
        this(builder);
    }

    /**
     * Costruttore privato usato dal parser.
     * Legge direttamente i campi dal {@link com.google.a.j}
     * senza passare per un Builder intermedio.
     */
    private PromoMessage(j cis, ds er) throws ep {

        // Becomes true on tag 0 or when the default branch's a(...) returns false, ending the read
        // loop.
        boolean done = false;
        memoizedIsInitialized  = -1;
        memoizedSerializedSize = -1;

        // Applied before reading, so any field absent from the input keeps its default, for
        // example isNew stays true and strings stay "".
        initFields();

        // Collects every field the switch does not handle; it becomes unknownFields in the finally
        // block.
        gd ub = gc.a();
        // Tracks which repeated fields received a fresh list during this parse. Its 0x200 and
        // 0x1000 bits are unrelated to the same values in bitField0.
        int mutable_bitField0_ = 0;

        try {

            while (!done) {

                // Each tag is (field number << 3) | wire type. For example, 8 = 1<<3|0 is field 1
                // as a varint and 26 = 3<<3|2 is field 3 length-delimited.
                int tag = cis.a();

                switch (tag) {

                    // A zero tag ends the message.
                    case 0:
                        done = true;
                        break;

                    case 8: { // oid (required)
                        this.bitField0 |= 0x00000001;
                        this.oid = cis.e();
                        break;
                    }

                    case 16: { // action
                        this.bitField0 |= 0x00000002;
                        this.action = cis.i();
                        break;
                    }

                    case 26: { // brand
                        this.bitField0 |= 0x00000004;
                        this.brand = cis.k();
                        break;
                    }

                    case 42: { // code
                        this.bitField0 |= 0x00000008;
                        this.code = cis.k();
                        break;
                    }

                    case 50: { // content
                        this.bitField0 |= 0x00000010;
                        this.content = cis.k();
                        break;
                    }

                    case 58: { // price
                        this.bitField0 |= 0x00000020;
                        this.price = cis.k();
                        break;
                    }

                    case 66: { // discountPrice
                        this.bitField0 |= 0x00000040;
                        this.discountPrice = cis.k();
                        break;
                    }

                    case 88: { // isPersonale
                        this.bitField0 |= 0x00000080;
                        this.isPersonale = cis.i();
                        break;
                    }

                    case 106: { // name
                        this.bitField0 |= 0x00000100;
                        this.name = cis.k();
                        break;
                    }

                    // 112 = 14<<3|0 is a single unpacked store. The default from initFields is
                    // Collections.emptyList(), which cannot be added to, so a new ArrayList is
                    // made on the first element.
                    case 112: { // stores (not packed)
                        if (!((mutable_bitField0_ & 0x00000200) == 0x00000200)) {
                            this.stores = new ArrayList();
                            mutable_bitField0_ |= 0x00000200;
                        }
                        this.stores.add(cis.e());
                        break;
                    }

                    // 114 = 14<<3|2 is the packed form. The value from c(...) is handed back to
                    // d(limit) after the loop, so reading resumes under the outer bound. A new
                    // list is made only if the run is non-empty and no list exists yet.
                    case 114: { // stores (packed)
                        int limit = cis.c(cis.n());
                        if (!((mutable_bitField0_ & 0x00000200) == 0x00000200) &&
                                cis.r() > 0) {
                            this.stores = new ArrayList();
                            mutable_bitField0_ |= 0x00000200;
                        }
                        while (cis.r() > 0) {
                            this.stores.add(cis.e());
                        }
                        cis.d(limit);
                        break;
                    }

                    case 120: { // startDate
                        this.bitField0 |= 0x00000200;
                        this.startDate = cis.e();
                        break;
                    }

                    case 128: { // expireDate
                        this.bitField0 |= 0x00000400;
                        this.expireDate = cis.e();
                        break;
                    }

                    // 138 = 17<<3|2. Each occurrence appends one string; duplicates are kept.
                    case 138: { // categories (repeated string)
                        if (!((mutable_bitField0_ & 0x00001000) == 0x00001000)) {
                            this.categories = new et();
                            mutable_bitField0_ |= 0x00001000;
                        }
                        this.categories.a(cis.k());
                        break;
                    }

                    case 144: { // isInShoppingList
                        this.bitField0 |= 0x00000800;
                        this.isInShoppingList = cis.i();
                        break;
                    }

                    case 154: { // icon
                        this.bitField0 |= 0x00001000;
                        this.icon = cis.k();
                        break;
                    }

                    case 162: { // region
                        this.bitField0 |= 0x00002000;
                        this.region = cis.k();
                        break;
                    }

                    case 170: { // largeImage
                        this.bitField0 |= 0x00004000;
                        this.largeImage = cis.k();
                        break;
                    }

                    case 178: { // currency
                        this.bitField0 |= 0x00008000;
                        this.currency = cis.k();
                        break;
                    }

                    // 184 = 23<<3|0. An explicit false here overrides the true default set by
                    // initFields.
                    case 184: { // isNew
                        this.bitField0 |= 0x00010000;
                        this.isNew = cis.i();
                        break;
                    }

                    default: {
                        // Any other tag is passed to a(cis, ub, er, tag) with the unknown-field
                        // collector; a false result stops reading.
                        if (!a(cis, ub, er, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }

        } catch (ep e) {
            // The parse error is rethrown after e.a(this) is given the partly filled message.
            throw e.a(this);
        } catch (IOException e) {
            // Other I/O failures are turned into an ep carrying the same message text.
            throw new ep(e.getMessage()).a(this);
        } finally {
            // Runs even when parsing fails, so a list created here is wrapped as unmodifiable
            // before anyone can see the object.
            if ((mutable_bitField0_ & 0x00000200) == 0x00000200) {
                this.stores = Collections.unmodifiableList(this.stores);
            }
            if ((mutable_bitField0_ & 0x00001000) == 0x00001000) {
                this.categories = new gh(this.categories);
            }
            // Assigned here rather than earlier so that fields collected before a failure are
            // still kept.
            this.unknownFields = ub.a();
            X();
        }
    }

    PromoMessage(j cis, ds er, byte b) throws ep {
        this(cis, er);
    }

// ─── Accessori ───────────────────────────────────────────────────────────────

    public final boolean             hasOid()  {
        // Each has* method tests one bit against its own mask value. Here 0x1 == 1, and for
        // hasIsNew 0x10000 == 65536.
        return (bitField0 & 0x00000001) == 1;
    }

    public final long                getOid()  {
        return oid;
    }

    public final boolean             hasAction()    {
        return (bitField0 & 0x00000002) == 2;
    }

    public final boolean             getAction()    {
        return action;
    }

    public final boolean             hasBrand()      {
        return (bitField0 & 0x00000004) == 4;
    }

    public final String              getBrand()      {
        // When the field holds a g, it is converted with e(). The String is stored back only when
        // f() returns true; otherwise every call converts again.
        Object ref = brand;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            // The field is only ever a String or a g, so this cast relies on that.
            com.google.a.g bs = (com.google.a.g) ref;
            String s = bs.e();
            if (bs.f()) {
                brand = s;
            }
            return s;
        }
    }

    public final boolean             hasCode()   {
        return (bitField0 & 0x00000008) == 8;
    }
    public final boolean             hasContent()     {
        return (bitField0 & 0x00000010) == 16;
    }
    public final boolean             hasPrice()   {return (bitField0 & 0x00000020) == 32;}

    public final String getPrice() {
        Object ref = price;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.a.g bs = (com.google.a.g) ref;
            String s = bs.e();
            if (bs.f()) {
                price = s;
            }
            return s;
        }    }

    public final boolean             hasDiscountPrice()        {return (bitField0 & 0x00000040) == 64;}

    public final String getDiscountPrice() {
        Object ref = discountPrice;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.a.g bs = (com.google.a.g) ref;
            String s = bs.e();
            if (bs.f()) {
                discountPrice = s;
            }
            return s;
        }
    }

    public final boolean             hasIsPersonale()   {return (bitField0 & 0x00000080) == 128;}
    public final boolean             getIsPersonale()   {return isPersonale;}
    public final boolean             hasName()   {return (bitField0 & 0x00000100) == 256;}
    public final String getName() {
        Object ref = name;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.a.g bs = (com.google.a.g) ref;
            String s = bs.e();
            if (bs.f()) {
                name = s;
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

    public final boolean hasExpireDate() {
        return (bitField0 & 0x00000400) == 1024;
    }

    public final long getExpireDate() {
        return expireDate;
    }
    public final boolean hasIsInShoppingList() {
        return (bitField0 & 0x00000800) == 2048;
    }

    public final boolean getIsInShoppingList() {
        return isInShoppingList;
    }
    public final boolean hasIcon() {
        return (bitField0 & 0x00001000) == 4096;
    }

    public final String getIcon() {
        Object ref = icon;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            g bs =
                    (g) ref;
            String s = bs.e();
            if (bs.f()) {
                icon = s;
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

    public final boolean hasLargeImage() {
        return (bitField0 & 0x00004000) == 16384;
    }

    public final boolean hasCurrency() {
        return (bitField0 & 0x00008000) == 32768;
    }

    public final String getCurrency() {
        Object ref = currency;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            g bs =
                    (g) ref;
            String s = bs.e();
            if (bs.f()) {
                currency = s;
            }
            return s;
        }
    }

    public final boolean hasIsNew() {
        return (bitField0 & 0x00010000) == 65536;
    }

    public final boolean getIsNew() {
        return isNew;
    }

    /**
     * Sets every field to its schema default. categories gets the shared et.a, which the parser
     * never modifies, since it builds its own et.
     */
    private void initFields() {
        oid              = 0L;
        action           = false;
        brand            = "";
        code             = "";
        content          = "";
        price            = "";
        discountPrice    = "";
        isPersonale      = false;
        name             = "";
        stores           = Collections.emptyList();
        startDate        = 0L;
        expireDate       = 0L;
        categories       = et.a;
        isInShoppingList = false;
        icon             = "";
        region           = "";
        largeImage       = "";
        currency         = "";
        isNew            = true;
    }

    public static PromoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns a fresh builder unrelated to any instance; newBuilderCopy seeds one from this
     * message.
     */
    public static ParkingBuilder newBuilder() {
        return ParkingBuilder.create();
    }

    /**
     * Replaces a String value with its g form and keeps it, so later calls from g() and a(k) reuse
     * the stored g.
     */
    private g getBrandBytes() {
        Object ref = brand;
        if (ref instanceof String) {
            g b = g.a((String) ref);
            brand = b;
            return b;
        }
        return (g) ref;
    }

    private g getCodeBytes() {
        Object ref = code;
        if (ref instanceof String) {
            g b = g.a((String) ref);
            code = b;
            return b;
        }
        return (g) ref;
    }

    public static PromoMessage parseFrom(byte[] data)
        throws ep {
        // PARSER.a returns Object, hence the cast; a parse failure surfaces as ep.
        return (PromoMessage)PARSER.a(data);
    }

    private g getContentBytes() {
        Object ref = content;
        if (ref instanceof String) {
            g b = g.a((String) ref);
            content = b;
            return b;
        }
        return (g) ref;
    }

    private g getPriceBytes() {
        Object ref = price;
        if (ref instanceof String) {
            g b = g.a((String) ref);
            price = b;
            return b;
        }
        return (g) ref;
    }

    private g getDiscountPriceBytes() {
        Object ref = discountPrice;
        if (ref instanceof String) {
            g b = g.a((String) ref);
            discountPrice = b;
            return b;
        }
        return (g) ref;
    }

    private g getNameBytes() {
        Object ref = name;
        if (ref instanceof String) {
            g b = g.a((String) ref);
            name = b;
            return b;
        }
        return (g) ref;
    }

    private g getIconBytes() {
        Object ref = icon;
        if (ref instanceof String) {
            g b = g.a((String) ref);
            icon = b;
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

    private g getLargeImageBytes() {
        Object ref = largeImage;
        if (ref instanceof String) {
            g b = g.a((String) ref);
            largeImage = b;
            return b;
        }
        return (g) ref;
    }

    private g getCurrencyBytes() {
        Object ref = currency;
        if (ref instanceof String) {
            g b = g.a((String) ref);
            currency = b;
            return b;
        }
        return (g) ref;
    }

    /**
     * For a parsed message this is either the empty list from initFields or the unmodifiable
     * wrapper from the finally block.
     */
    public final List getStoresList() {
        return stores;
    }

    public final int getStoresCount() {
        return stores.size();
    }

// ─── MessageLite implementation ─────────────────────────────────────────────

    public final ParkingBuilder newBuilderCopy() {
        // Creates a builder and merges this message into it, so changes to the builder leave this
        // instance untouched.
        return ParkingBuilder.create().mergeFrom(this);
    }

    @Override
    protected final ey
    a(dz parent) {
        // Builder created with a parent link; the byte argument selects that constructor overload.
        return new ParkingBuilder(parent, (byte) 0);
    }

    @Override
    public final void a(k output)
            throws IOException {

        // Computes and caches the size, and converts string fields to their g form via the *Bytes
        // helpers, before anything is written.
        g();

        if ((bitField0 & 0x00000001) == 1) {
            output.b(1, oid);
        }

        if ((bitField0 & 0x00000002) == 2) {
            output.a(2, action);
        }

        if ((bitField0 & 0x00000004) == 4) {
            output.a(3, getBrandBytes());
        }

        if ((bitField0 & 0x00000008) == 8) {
            output.a(5, getCodeBytes());
        }

        if ((bitField0 & 0x00000010) == 16) {
            output.a(6, getContentBytes());
        }

        if ((bitField0 & 0x00000020) == 32) {
            output.a(7, getPriceBytes());
        }

        if ((bitField0 & 0x00000040) == 64) {
            output.a(8, getDiscountPriceBytes());
        }

        if ((bitField0 & 0x00000080) == 128) {
            output.a(11, isPersonale);
        }

        if ((bitField0 & 0x00000100) == 256) {
            output.a(13, getNameBytes());
        }

// stores (repeated int64, not packed)
        for (int i = 0; i < stores.size(); i++) {
            // Writes one tag per element under field 14 even though the parser also accepts the
            // packed form. Repeated fields have no presence bit, so an empty list writes nothing.
            output.b(14, (long)stores.get(i));
        }

        if ((bitField0 & 0x00000200) == 512) {
            output.b(15, startDate);
        }

        if ((bitField0 & 0x00000400) == 1024) {
            output.b(16, expireDate);
        }

        // Each string in categories is written as its own field 17 entry, in list order.
        for (int i = 0; i < categories.size(); i++) {
            output.a(17, categories.a(i));
        }

        if ((bitField0 & 0x00000800) == 2048) {
            output.a(18, isInShoppingList);
        }

        if ((bitField0 & 0x00001000) == 4096) {
            output.a(19, getIconBytes());
        }

        if ((bitField0 & 0x00002000) == 8192) {
            output.a(20, getRegionBytes());
        }

        if ((bitField0 & 0x00004000) == 16384) {
            output.a(21, getLargeImageBytes());
        }

        if ((bitField0 & 0x00008000) == 32768) {
            output.a(22, getCurrencyBytes());
        }

        if ((bitField0 & 0x00010000) == 65536) {
            output.a(23, isNew);
        }

        // Unknown fields go last, so data the switch did not recognize survives a parse-then-write
        // round trip.
        unknownFields.a(output);
    }

    @Override
    public final fd d() {
        return PARSER;
    }

    @Override
    public final int g() {

        // Returns the cached value when one is set; the sum below runs at most once per instance.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;

        if ((bitField0 & 0x00000001) == 1) {
            size += k
                    .d(1, oid);
        }

        if ((bitField0 & 0x00000002) == 2) {
            // Booleans pass only the field number, since the value does not change the encoded
            // size.
            size += k
                    .f(2);
        }

        if ((bitField0 & 0x00000004) == 4) {
            size += k
                    .c(3, getBrandBytes());
        }

        if ((bitField0 & 0x00000008) == 8) {
            size += k
                    .c(5, getCodeBytes());
        }

        if ((bitField0 & 0x00000010) == 16) {
            size += k
                    .c(6, getContentBytes());
        }

        if ((bitField0 & 0x00000020) == 32) {
            size += k
                    .c(7, getPriceBytes());
        }

        if ((bitField0 & 0x00000040) == 64) {
            size += k
                    .c(8, getDiscountPriceBytes());
        }

        if ((bitField0 & 0x00000080) == 128) {
            size += k
                    .f(11);
        }

        if ((bitField0 & 0x00000100) == 256) {
            size += k
                    .c(13, getNameBytes());
        }

// stores (repeated int64, not packed)
        int storesSize = 0;
        for (int i = 0; i < stores.size(); i++) {
            storesSize += k
                    .e((long)stores.get(i));
        }
        // Tag 112 is below 128, so it takes one varint byte per element. For example, three stores
        // add 3 bytes plus the sum of the value sizes.
        size += storesSize + 1 * stores.size();

        if ((bitField0 & 0x00000200) == 512) {
            size += k
                    .d(15, startDate);
        }

        if ((bitField0 & 0x00000400) == 1024) {
            size += k
                    .d(16, expireDate);
        }

        int categoriesSize = 0;
        for (int i = 0; i < categories.size(); i++) {
            categoriesSize += k.b(categories.a(i));
        }
        // Tag 138 is 128 or more, so it needs two varint bytes per element. For example, four
        // categories add 8 bytes on top of the per-string sizes.
        size += categoriesSize + 2 * categories.size();

        if ((bitField0 & 0x00000800) == 2048) {
            size += k
                    .f(18);
        }

        if ((bitField0 & 0x00001000) == 4096) {
            size += k
                    .c(19, getIconBytes());
        }

        if ((bitField0 & 0x00002000) == 8192) {
            size += k
                    .c(20, getRegionBytes());
        }

        if ((bitField0 & 0x00004000) == 16384) {
            size += k
                    .c(21, getLargeImageBytes());
        }

        if ((bitField0 & 0x00008000) == 32768) {
            size += k
                    .c(22, getCurrencyBytes());
        }

        if ((bitField0 & 0x00010000) == 65536) {
            size += k
                    .f(23);
        }

        // The unknown fields written by a(k) are counted as well, so the cached size matches the
        // bytes actually emitted.
        size += unknownFields.g();

        return memoizedSerializedSize = size;
    }

    @Override
    public final boolean f() {
        byte isInitialized = memoizedIsInitialized;
        // The cached result avoids repeating the check; oid is the only field tested.
        if (isInitialized != -1) return isInitialized == 1;
        if (!hasOid()) {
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
        // Reflective access is routed through the accessor table held in ParkingProto, keyed by
        // this class and its builder class.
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
        // k() and l() both return a builder pre-filled from this instance.
        return newBuilderCopy();
    }

    @Override
    public final ey l() {
        return newBuilderCopy();
    }

    @Override
    public final gc b() {
        // Exposes the same unknown-field set that a(k) and g() use.
        return unknownFields;
    }

}
