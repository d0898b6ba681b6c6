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

    public PromoMessage build() {
        PromoMessage result = buildPartial();
        if (!result.f()) {
            throw c(result);
        }
        return result;
    }

    private PromoMessage buildPartial() {
        PromoMessage result = new PromoMessage(this, (byte) 0);
        int from_bitField0_ = bitField0;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
            to_bitField0_ |= 0x00000001;
        }
        result.timestamp = capacity;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
            to_bitField0_ |= 0x00000002;
        }
        result.enabled = availability;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
            to_bitField0_ |= 0x00000004;
        }
        result.title = name;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
            to_bitField0_ |= 0x00000008;
        }
        result.subtitle = code;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
            to_bitField0_ |= 0x00000010;
        }
        result.author = address;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
            to_bitField0_ |= 0x00000020;
        }
        result.category = city;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
            to_bitField0_ |= 0x00000040;
        }
        result.url = zone;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
            to_bitField0_ |= 0x00000080;
        }
        result.featured = open;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
            to_bitField0_ |= 0x00000100;
        }
        result.imageUrl = description;
        if (((bitField0 & 0x00000200) == 0x00000200)) {
            capacities = Collections.unmodifiableList(capacities);
            bitField0 = (bitField0 & ~0x00000200);
        }
        result.ids = capacities;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
            to_bitField0_ |= 0x00000200;
        }
        result.startDate = usedCount;
        if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
            to_bitField0_ |= 0x00000400;
        }
        result.endDate = freeCount;
        if (((bitField0 & 0x00001000) == 0x00001000)) {
            names = new gh(names);
            bitField0 = (bitField0 & ~0x00001000);
        }
        result.labels = names;
        if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
            to_bitField0_ |= 0x00000800;
        }
        result.active = full;
        if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
            to_bitField0_ |= 0x00001000;
        }
        result.description = street;
        if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
            to_bitField0_ |= 0x00002000;
        }
        result.region = phone;
        if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
            to_bitField0_ |= 0x00004000;
        }
        result.language = owner;
        if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
            to_bitField0_ |= 0x00008000;
        }
        result.promoCode = email;
        if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
            to_bitField0_ |= 0x00010000;
        }
        result.visible = enabled;
        result.bitField0 = to_bitField0_;
        E();
        return result;
    }

    private ParkingBuilder mergeFrom(ex other) {
        if (other instanceof PromoMessage) {
            return mergeFrom((PromoMessage) other);
        } else {
            super.b(other);
            return this;
        }
    }

    public ParkingBuilder mergeFrom(PromoMessage other) {
        if (other == PromoMessage.getDefaultInstance()) return this;
        if (other.hasTimestamp()) {
            setCapacity(other.getTimestamp());
        }
        if (other.hasEnabled()) {
            setAvailability(other.getEnabled());
        }
        if (other.hasTitle()) {
            bitField0 |= 0x00000004;
            name = other.title;
            I();

        }
        if (other.hasSubtitle()) {
            bitField0 |= 0x00000008;
            code = other.subtitle;
            I();

        }
        if (other.hasAuthor()) {
            bitField0 |= 0x00000010;
            address = other.author;
            I();

        }
        if (other.hasCategory()) {
            bitField0 |= 0x00000020;
            city = other.category;
            I();

        }
        if (other.hasUrl()) {
            bitField0 |= 0x00000040;
            zone = other.url;
            I();

        }
        if (other.hasFeatured()) {
            setOpen(other.getFeatured());
        }
        if (other.hasImageUrl()) {
            bitField0 |= 0x00000100;
            description = other.imageUrl;
            I();

        }
        if (!other.ids.isEmpty()) {
            if (this.capacities.isEmpty()) {
                this.capacities = other.ids;
                bitField0 = (bitField0 & ~0x00000200);
            } else {
                ensureCapacitiesIsMutable();
                this.capacities.addAll(other.ids);
            }
            I();

        }
        if (other.hasStartDate()) {
            setUsedCount(other.getStartDate());
        }
        if (other.hasEndDate()) {
            setFreeCount(other.getEndDate());
        }
        if (!other.labels.isEmpty()) {
            if (this.names.isEmpty()) {
                this.names = other.labels;
                bitField0 = (bitField0 & ~0x00001000);
            } else {
                ensureNamesIsMutable();
                this.names.addAll(other.labels);
            }
            I();

        }
        if (other.hasActive()) {
            setFull(other.getActive());
        }
        if (other.hasDescription()) {
            bitField0 |= 0x00004000;
            street = other.description;
            I();

        }
        if (other.hasRegion()) {
            bitField0 |= 0x00008000;
            phone = other.region;
            I();

        }
        if (other.hasLanguage()) {
            bitField0 |= 0x00010000;
            owner = other.language;
            I();

        }
        if (other.hasPromoCode()) {
            bitField0 |= 0x00020000;
            email = other.promoCode;
            I();

        }
        if (other.hasVisible()) {
            setEnabled(other.getVisible());
        }
        c(other.b());
        return this;
    }

    @Override
    public final boolean f() {

        return (bitField0 & 0x00000001) == 0x00000001;
    }

    private ParkingBuilder mergeFrom(j input, ds extensionRegistry) {
        PromoMessage parsedMessage = null;
        try {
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

    private long capacity;

    public ParkingBuilder setCapacity(long value) {
        bitField0 |= 0x00000001;
        capacity = value;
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
        bitField0 |= 0x00000004;
        name = value;
        I();
        return this;
    }

    private boolean availability;

    public boolean isAvailability() {
        return availability;
    }

    public ParkingBuilder setAvailability(boolean value) {
        bitField0 |= 0x00000002;
        availability = value;
        I();
        return this;
    }

    private List capacities = Collections.emptyList();

    private void ensureCapacitiesIsMutable() {
        if (!((bitField0 & 0x00000200) == 0x00000200)) {
            capacities = new ArrayList(capacities);
            bitField0 |= 0x00000200;
        }
    }

    public int getCapacitiesCount() {
        return capacities.size();
    }

    public long getCapacity(int index) {
        return (Long) capacities.get(index);
    }

    public ParkingBuilder addCapacity(long value) {
        ensureCapacitiesIsMutable();
        this.capacities.add(value);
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

    private boolean open;

    public ParkingBuilder setOpen(boolean value) {
        bitField0 |= 0x00000080;
        open = value;
        I();
        return this;
    }

    private long usedCount;

    public long getUsedCount() {
        return usedCount;
    }

    public ParkingBuilder setUsedCount(long value) {
        bitField0 |= 0x00000400;
        usedCount = value;
        I();
        return this;
    }

    private long freeCount;

    public long getFreeCount() {
        return freeCount;
    }

    public ParkingBuilder setFreeCount(long value) {
        bitField0 |= 0x00000800;
        freeCount = value;
        I();
        return this;
    }

    private Object address = "";

    public String getAddress() {
        Object ref = address;
        if (!(ref instanceof String)) {
            g bs = (g) ref;
            String s = bs.e();
            address = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    public ParkingBuilder setAddress(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0 |= 0x00000010;
        address = value;
        I();
        return this;
    }

    private Object city = "";

    public String getCity() {
        Object ref = city;
        if (!(ref instanceof String)) {
            g bs = (g) ref;
            String s = bs.e();
            city = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    public ParkingBuilder setCity(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0 |= 0x00000020;
        city = value;
        I();
        return this;
    }

    private eu names = et.a;

    private void ensureNamesIsMutable() {
        if (!((bitField0 & 0x00001000) == 0x00001000)) {
            names = new et(names);
            bitField0 |= 0x00001000;
        }
    }

    public ParkingBuilder addName(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureNamesIsMutable();
        names.add(value);
        I();
        return this;
    }

    private boolean full;

    public boolean isFull() {
        return full;
    }

    public ParkingBuilder setFull(boolean value) {
        bitField0 |= 0x00002000;
        full = value;
        I();
        return this;
    }

    private Object zone = "";

    public String getZone() {
        Object ref = zone;
        if (!(ref instanceof String)) {
            g bs = (g) ref;
            String s = bs.e();
            zone = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    public ParkingBuilder setZone(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0 |= 0x00000040;
        zone = value;
        I();
        return this;
    }

    private Object description = "";

    public String getDescription() {
        Object ref = description;
        if (!(ref instanceof String)) {
            g bs = (g) ref;
            String s = bs.e();
            description = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    public ParkingBuilder setDescription(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0 |= 0x00000100;
        description = value;
        I();
        return this;
    }

    private Object street = "";

    public boolean hasStreet() {
        return ((bitField0 & 0x00004000) == 0x00004000);
    }

    public String getStreet() {
        Object ref = street;
        if (!(ref instanceof String)) {
            g bs = (g) ref;
            String s = bs.e();
            street = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    public ParkingBuilder setStreet(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0 |= 0x00004000;
        street = value;
        I();
        return this;
    }

    private Object phone = "";

    private Object owner = "";

    public boolean hasOwner() {
        return ((bitField0 & 0x00010000) == 0x00010000);
    }

    public String getOwner() {
        Object ref = owner;
        if (!(ref instanceof String)) {
            g bs = (g) ref;
            String s = bs.e();
            owner = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    public ParkingBuilder setOwner(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0 |= 0x00010000;
        owner = value;
        I();
        return this;
    }

    private Object email = "";

    public String getEmail() {
        Object ref = email;
        if (!(ref instanceof String)) {
            g bs = (g) ref;
            String s = bs.e();
            email = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    public ParkingBuilder setEmail(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0 |= 0x00020000;
        email = value;
        I();
        return this;
    }

    private boolean enabled = true;

    public ParkingBuilder setEnabled(boolean value) {
        bitField0 |= 0x00040000;
        enabled = value;
        I();
        return this;
    }

    // Lets a checked exception pass through methods that do not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
