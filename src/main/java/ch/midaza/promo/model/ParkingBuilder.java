/*
 * Collects the fields of one PromoMessage and produces it, using ParkingProto's parking descriptor
 * and accessor table. Each setter stores its value and sets that field's bit in bitField0; string
 * fields hold either a String or a g that is turned into a String on first read, and the stores
 * and categories lists are copied on write under bits 0x200 and 0x1000. buildPartial copies every
 * value into a new PromoMessage and translates the builder's bits into the message's layout, and
 * build adds the check on the result's f(). mergeFrom takes only the fields other reports as
 * present and appends its lists.
 */
package ch.midaza.promo.model;

import com.google.a.c;
import com.google.a.cw;
import com.google.a.ds;
import com.google.a.dx;
import com.google.a.dz;
import com.google.a.ee;
import com.google.a.ep;
import com.google.a.et;
import com.google.a.eu;
import com.google.a.ex;
import com.google.a.ey;
import com.google.a.ez;
import com.google.a.fa;
import com.google.a.g;
import com.google.a.gh;
import com.google.a.j;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ParkingBuilder extends
        dx implements
        ParkingOrBuilder {
    ParkingBuilder() {
        boolean alwaysUseFieldBuilders = PromoMessage.b;
    }

    private ParkingBuilder(
            dz parent) {
        super(parent);
        boolean alwaysUseFieldBuilders = PromoMessage.b;
    }

    ParkingBuilder(dz parent, byte unused) {
        this(parent);
    }

    static ParkingBuilder create() {
        return new ParkingBuilder();
    }

    @Override
    protected final ee
    c_() {
        return ParkingProto.parkingAccessorTable
                .a(PromoMessage.class, ParkingBuilder.class);
    }

    /**
     * buildPartial clears the copy bits of stores and categories, so the new builder and this one
     * share those list objects until one of them changes them.
     */
    public ParkingBuilder copy() {
        return new ParkingBuilder().mergeFrom(buildPartial());
    }

    @Override
    public final cw c() {
        return ParkingProto.parkingDescriptor;
    }

    @Override
    public final ex j() {
        return PromoMessage.getDefaultInstance();
    }

    /**
     * buildPartial runs first; c(result) is thrown when the result's f() is false, after the lists
     * have been handed over.
     */
    public PromoMessage build() {
        PromoMessage result = buildPartial();
        if (!result.f()) {
            throw c(result);
        }
        return result;
    }

    /**
     * Every value is copied whether or not its bit is set, but only set bits carry over, so an
     * unset field keeps its default value without being marked present.
     */
    private PromoMessage buildPartial() {
        PromoMessage result = new PromoMessage(this, (byte) 0);
        int from_bitField0_ = bitField0;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
            to_bitField0_ |= 0x00000001;
        }
        result.oid = oid;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
            to_bitField0_ |= 0x00000002;
        }
        result.action = action;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
            to_bitField0_ |= 0x00000004;
        }
        result.brand = brand;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
            to_bitField0_ |= 0x00000008;
        }
        result.code = code;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
            to_bitField0_ |= 0x00000010;
        }
        result.content = content;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
            to_bitField0_ |= 0x00000020;
        }
        result.price = price;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
            to_bitField0_ |= 0x00000040;
        }
        result.discountPrice = discountPrice;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
            to_bitField0_ |= 0x00000080;
        }
        result.isPersonale = isPersonale;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
            to_bitField0_ |= 0x00000100;
        }
        result.name = name;
        // Bit 0x200 here means stores is a private mutable copy, not that a value was set; it is
        // frozen, cleared and shared with result, so the next addStores copies again.
        if (((bitField0 & 0x00000200) == 0x00000200)) {
            stores = Collections.unmodifiableList(stores);
            bitField0 = (bitField0 & ~0x00000200);
        }
        result.stores = stores;
        // The message keeps no bit for stores, so from startDate on each bit moves down one place:
        // builder 0x400 becomes result 0x200, and expireDate's 0x800 becomes 0x400.
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
            to_bitField0_ |= 0x00000200;
        }
        result.startDate = startDate;
        if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
            to_bitField0_ |= 0x00000400;
        }
        result.expireDate = expireDate;
        // As with stores, bit 0x1000 marks a private copy of categories, which is wrapped in a new
        // gh and cleared before being shared with result.
        if (((bitField0 & 0x00001000) == 0x00001000)) {
            categories = new gh(categories);
            bitField0 = (bitField0 & ~0x00001000);
        }
        result.categories = categories;
        // With categories also lacking a message bit, the remaining bits move down two places:
        // 0x2000 becomes 0x800, and at the end isNew's 0x40000 becomes 0x10000.
        if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
            to_bitField0_ |= 0x00000800;
        }
        result.isInShoppingList = isInShoppingList;
        if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
            to_bitField0_ |= 0x00001000;
        }
        result.icon = icon;
        if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
            to_bitField0_ |= 0x00002000;
        }
        // The builder keeps this value in phone under bit 0x8000; the message stores it in region
        // under bit 0x2000.
        result.region = phone;
        if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
            to_bitField0_ |= 0x00004000;
        }
        result.largeImage = largeImage;
        if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
            to_bitField0_ |= 0x00008000;
        }
        result.currency = currency;
        if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
            to_bitField0_ |= 0x00010000;
        }
        result.isNew = isNew;
        result.bitField0 = to_bitField0_;
        E();
        return result;
    }

    /**
     * Other message types go to super.b, so only a PromoMessage gets the field-by-field merge
     * below.
     */
    private ParkingBuilder mergeFrom(ex other) {
        if (other instanceof PromoMessage) {
            return mergeFrom((PromoMessage) other);
        } else {
            super.b(other);
            return this;
        }
    }

    public ParkingBuilder mergeFrom(PromoMessage other) {
        // Merging the default instance changes nothing, so it returns before unknown fields are
        // touched.
        if (other == PromoMessage.getDefaultInstance()) return this;
        // Only fields that other reports as present are taken, so an unset field in other never
        // overwrites a value here.
        if (other.hasOid()) {
            setOid(other.getOid());
        }
        if (other.hasAction()) {
            setAction(other.getAction());
        }
        if (other.hasBrand()) {
            // String fields are copied straight from other's field in whichever form it holds,
            // without conversion; the bit and the I() call match what the setters do.
            bitField0 |= 0x00000004;
            brand = other.brand;
            I();

        }
        if (other.hasCode()) {
            bitField0 |= 0x00000008;
            code = other.code;
            I();

        }
        if (other.hasContent()) {
            bitField0 |= 0x00000010;
            content = other.content;
            I();

        }
        if (other.hasPrice()) {
            bitField0 |= 0x00000020;
            price = other.price;
            I();

        }
        if (other.hasDiscountPrice()) {
            bitField0 |= 0x00000040;
            discountPrice = other.discountPrice;
            I();

        }
        if (other.hasIsPersonale()) {
            setIsPersonale(other.getIsPersonale());
        }
        if (other.hasName()) {
            bitField0 |= 0x00000100;
            name = other.name;
            I();

        }
        // Lists are appended, not replaced: an empty own list adopts other's by reference with bit
        // 0x200 cleared, so addStores copies before writing; otherwise other's entries follow the
        // current ones.
        if (!other.stores.isEmpty()) {
            if (this.stores.isEmpty()) {
                this.stores = other.stores;
                bitField0 = (bitField0 & ~0x00000200);
            } else {
                ensureStoresIsMutable();
                this.stores.addAll(other.stores);
            }
            I();

        }
        if (other.hasStartDate()) {
            setStartDate(other.getStartDate());
        }
        if (other.hasExpireDate()) {
            setExpireDate(other.getExpireDate());
        }
        // Same handling as stores, with bit 0x1000 marking a private copy of categories.
        if (!other.categories.isEmpty()) {
            if (this.categories.isEmpty()) {
                this.categories = other.categories;
                bitField0 = (bitField0 & ~0x00001000);
            } else {
                ensureCategoriesIsMutable();
                this.categories.addAll(other.categories);
            }
            I();

        }
        if (other.hasIsInShoppingList()) {
            setIsInShoppingList(other.getIsInShoppingList());
        }
        if (other.hasIcon()) {
            bitField0 |= 0x00004000;
            icon = other.icon;
            I();

        }
        if (other.hasRegion()) {
            bitField0 |= 0x00008000;
            // other.region is stored in phone, the same pairing that buildPartial uses in reverse.
            phone = other.region;
            I();

        }
        if (other.hasLargeImage()) {
            bitField0 |= 0x00010000;
            largeImage = other.largeImage;
            I();

        }
        if (other.hasCurrency()) {
            bitField0 |= 0x00020000;
            currency = other.currency;
            I();

        }
        if (other.hasIsNew()) {
            setIsNew(other.getIsNew());
        }
        c(other.b());
        return this;
    }

    /**
     * True once setOid, or a merge from a message that has oid, has set bit 0x1; no other field is
     * checked here.
     */
    @Override
    public final boolean f() {

        return (bitField0 & 0x00000001) == 0x00000001;
    }

    private ParkingBuilder mergeFrom(j input, ds extensionRegistry) {
        PromoMessage parsedMessage = null;
        try {
            // When parsing fails with an ep, the partly read message from its a() is still merged
            // in by the finally block before the exception leaves; other failures merge nothing.
            parsedMessage = (PromoMessage) PromoMessage.PARSER.a(input, extensionRegistry);
        } catch (Exception e) {
            if (e instanceof ep) {
                parsedMessage = (PromoMessage) ((ep) e).a();
            }
            throw sneakyThrow(e);
        } finally {
            if (parsedMessage != null) {
                mergeFrom(parsedMessage);
            }
        }
        return this;
    }

    @Override
    public final ey a(ex other) {
        return mergeFrom(other);
    }

    @Override
    public final fa a(j input, ds extensionRegistry) {
        return mergeFrom(input, extensionRegistry);
    }

    @Override
    public final c b(ex other) {
        return mergeFrom(other);
    }

    @Override
    public final c b(j input, ds extensionRegistry) {
        return mergeFrom(input, extensionRegistry);
    }

    @Override
    public final ex e() {
        return buildPartial();
    }

    @Override
    public final ez g() {
        return build();
    }

    @Override
    public final ex h() {
        return build();
    }

    @Override
    public final dx i() {
        return copy();
    }

    // One bit per field, set once that field has been given a value.
    private int bitField0;

    private long oid;

    public ParkingBuilder setOid(long value) {
        bitField0 |= 0x00000001;
        oid = value;
        I();
        return this;
    }

    /**
     * Holds a String or a g: setBrand stores a String, while mergeFrom may copy either form from
     * other. The other string fields below follow the same scheme.
     */
    private Object brand = "";

    public String getBrand() {
        Object ref = brand;
        // A g is turned into a String by e() once and stored back, so later reads return the
        // cached String directly.
        if (!(ref instanceof String)) {
            g bs = (g) ref;
            String s = bs.e();
            brand = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    public ParkingBuilder setBrand(
            String value) {
        // null is rejected before the bit is set, so a failed call leaves the builder unchanged.
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0 |= 0x00000004;
        brand = value;
        I();
        return this;
    }

    private boolean action;

    public boolean getAction() {
        return action;
    }

    public ParkingBuilder setAction(boolean value) {
        bitField0 |= 0x00000002;
        action = value;
        I();
        return this;
    }

    private List stores = Collections.emptyList();

    /**
     * Copies stores into a new ArrayList only while bit 0x200 is clear, that is while it is the
     * shared empty list, another message's list or a list already handed to a result.
     */
    private void ensureStoresIsMutable() {
        if (!((bitField0 & 0x00000200) == 0x00000200)) {
            stores = new ArrayList(stores);
            bitField0 |= 0x00000200;
        }
    }

    public int getStoresCount() {
        return stores.size();
    }

    public long getStores(int index) {
        // Elements are stored as boxed Long and unboxed here; an index outside 0 to
        // getStoresCount() minus 1 makes List.get throw.
        return (Long) stores.get(index);
    }

    public ParkingBuilder addStores(long value) {
        ensureStoresIsMutable();
        this.stores.add(value);
        I();
        return this;
    }

    private Object code = "";

    public String getCode() {
        Object ref = code;
        if (!(ref instanceof String)) {
            g bs = (g) ref;
            String s = bs.e();
            code = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    public ParkingBuilder setCode(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0 |= 0x00000008;
        code = value;
        I();
        return this;
    }

    private boolean isPersonale;

    public ParkingBuilder setIsPersonale(boolean value) {
        bitField0 |= 0x00000080;
        isPersonale = value;
        I();
        return this;
    }

    private long startDate;

    public long getStartDate() {
        return startDate;
    }

    public ParkingBuilder setStartDate(long value) {
        // Bit 0x400 here becomes 0x200 in the built message; see buildPartial.
        bitField0 |= 0x00000400;
        startDate = value;
        I();
        return this;
    }

    private long expireDate;

    public long getExpireDate() {
        return expireDate;
    }

    public ParkingBuilder setExpireDate(long value) {
        bitField0 |= 0x00000800;
        expireDate = value;
        I();
        return this;
    }

    private Object content = "";

    public String getContent() {
        Object ref = content;
        if (!(ref instanceof String)) {
            g bs = (g) ref;
            String s = bs.e();
            content = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    public ParkingBuilder setContent(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0 |= 0x00000010;
        content = value;
        I();
        return this;
    }

    private Object price = "";

    public String getPrice() {
        Object ref = price;
        if (!(ref instanceof String)) {
            g bs = (g) ref;
            String s = bs.e();
            price = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    public ParkingBuilder setPrice(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0 |= 0x00000020;
        price = value;
        I();
        return this;
    }

    /**
     * Starts as et.a and is replaced by a new et built from it on the first addCategories, with
     * bit 0x1000 marking the copy.
     */
    private eu categories = et.a;

    private void ensureCategoriesIsMutable() {
        if (!((bitField0 & 0x00001000) == 0x00001000)) {
            categories = new et(categories);
            bitField0 |= 0x00001000;
        }
    }

    public ParkingBuilder addCategories(
            String value) {
        // null is rejected before the list is copied or changed.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureCategoriesIsMutable();
        categories.add(value);
        I();
        return this;
    }

    private boolean isInShoppingList;

    public boolean getIsInShoppingList() {
        return isInShoppingList;
    }

    public ParkingBuilder setIsInShoppingList(boolean value) {
        bitField0 |= 0x00002000;
        isInShoppingList = value;
        I();
        return this;
    }

    private Object discountPrice = "";

    public String getDiscountPrice() {
        Object ref = discountPrice;
        if (!(ref instanceof String)) {
            g bs = (g) ref;
            String s = bs.e();
            discountPrice = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    public ParkingBuilder setDiscountPrice(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0 |= 0x00000040;
        discountPrice = value;
        I();
        return this;
    }

    private Object name = "";

    public String getName() {
        Object ref = name;
        if (!(ref instanceof String)) {
            g bs = (g) ref;
            String s = bs.e();
            name = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    public ParkingBuilder setName(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0 |= 0x00000100;
        name = value;
        I();
        return this;
    }

    private Object icon = "";

    /**
     * Reports bit 0x4000, set by setIcon or by a merge from a message that has an icon.
     */
    public boolean hasIcon() {
        return ((bitField0 & 0x00004000) == 0x00004000);
    }

    public String getIcon() {
        Object ref = icon;
        if (!(ref instanceof String)) {
            g bs = (g) ref;
            String s = bs.e();
            icon = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    public ParkingBuilder setIcon(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0 |= 0x00004000;
        icon = value;
        I();
        return this;
    }

    /**
     * Filled only by mergeFrom, from other's region, and read only by buildPartial, which writes
     * it to result.region.
     */
    private Object phone = "";

    private Object largeImage = "";

    public boolean hasLargeImage() {
        return ((bitField0 & 0x00010000) == 0x00010000);
    }

    public String getLargeImage() {
        Object ref = largeImage;
        if (!(ref instanceof String)) {
            g bs = (g) ref;
            String s = bs.e();
            largeImage = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    public ParkingBuilder setLargeImage(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0 |= 0x00010000;
        largeImage = value;
        I();
        return this;
    }

    private Object currency = "";

    public String getCurrency() {
        Object ref = currency;
        if (!(ref instanceof String)) {
            g bs = (g) ref;
            String s = bs.e();
            currency = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    public ParkingBuilder setCurrency(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0 |= 0x00020000;
        currency = value;
        I();
        return this;
    }

    /**
     * Defaults to true, so a message built without setIsNew carries true while its bit stays
     * clear.
     */
    private boolean isNew = true;

    public ParkingBuilder setIsNew(boolean value) {
        bitField0 |= 0x00040000;
        isNew = value;
        I();
        return this;
    }

    // Lets a checked exception pass through methods that do not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
