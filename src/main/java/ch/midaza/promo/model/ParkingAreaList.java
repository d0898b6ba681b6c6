/*
 * Holds a list of PromoMessage offers, reads it from input j and writes it to output k. The
 * parsing constructor loops over tags, appending each offer that PromoMessage.PARSER reads, and
 * freezes the list once reading ends, even on failure. Other tags go to a(...) together with the
 * unknown-field set. The initialization result and the serialized size are each computed once and
 * memoized in fields. ParkingAreaListBuilder creates instances through the package constructor and
 * copies them back through mergeFrom, and both use the accessor table kept in ParkingProto.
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
import com.google.a.ez;
import com.google.a.fa;
import com.google.a.fd;
import com.google.a.gc;
import com.google.a.gd;
import com.google.a.j;
import com.google.a.k;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ParkingAreaList extends
        dw implements
        ParkingAreaListOrBuilder {
    /**
     * Offers are not set here; ParkingAreaListBuilder.buildPartial assigns result.offers after
     * this returns. Unknown fields come from builder.b().
     */
    private ParkingAreaList(dx builder) {
        super((byte) 0);
        this.unknownFields = builder.b();
    }

    ParkingAreaList(dx builder, byte unused) {
        this(builder);
    }

    /**
     * Used only for DEFAULT_INSTANCE, whose offers list the static block sets afterwards.
     */
    private ParkingAreaList() {
        this.unknownFields = gc.b();
    }

    private ParkingAreaList(
            j input,
            ds extensionRegistry) {
        // Starts as the shared empty list; bit 0 of mutable_bitField0_ records that a private
        // ArrayList has replaced it.
        offers = Collections.emptyList();
        int mutable_bitField0_ = 0;
        gd unknownFields =
                gc.a();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    // A tag of 0 ends the loop.
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Tags other than 0 and 10 go to a(...) with the unknown-field set; a
                        // false result also ends the loop.
                        if (!a(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 shifted right by three gives 1, the field number a(k) and g() use for
                    // offers, so each occurrence appends one PromoMessage; the ArrayList is
                    // created on the first one.
                    case 10: {
                        if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                            offers = new ArrayList();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        offers.add((PromoMessage) input.a(PromoMessage.PARSER, extensionRegistry));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // An ep is rethrown after a(this) is called on it with this partly read object; any
            // other IOException is wrapped in a new ep carrying the same message, and anything
            // else is rethrown unchanged, all without being declared.
            if (e instanceof ep) {
                throw sneakyThrow(((ep) e).a(this));
            }
            if (e instanceof IOException) {
                throw sneakyThrow(new ep(
                        e.getMessage()).a(this));
            }
            throw sneakyThrow(e);
        } finally {
            // Runs on success and failure alike, so offers is frozen, unknownFields is assigned
            // and X() is called even when parsing throws.
            if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                offers = Collections.unmodifiableList(offers);
            }
            this.unknownFields = unknownFields.a();
            X();
        }
    }

    ParkingAreaList(j input, ds extensionRegistry, byte unused) {
        this(input, extensionRegistry);
    }

    @Override
    protected final ee
    b_() {
        return ParkingProto.parkingAreaListAccessorTable
                .a(ParkingAreaList.class, ParkingAreaListBuilder.class);
    }

    public static fd
    PARSER = new ParkingAreaListParser();

    /**
     * Assigned by the parsing constructor, by the static block for DEFAULT_INSTANCE and directly
     * by ParkingAreaListBuilder.buildPartial.
     */
    List offers;

    /**
     * Returns the field itself, not a copy.
     */
    public List<PromoMessage>
    getOffersList() {
        return offers;
    }

    public int getOffersCount() {
        return offers.size();
    }

    /**
     * -1 means not yet checked, 0 means some offer failed, 1 means every offer passed; f() fills
     * it on its first call.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean f() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // The message passes only if every offer's f() is true; an empty list passes.
        for (int i = 0; i < getOffersCount(); i++) {
            if (!((PromoMessage) offers.get(i)).f()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void a(k output)
            throws IOException {
        // Calling g() first fills memoizedSerializedSize before any output is written.
        g();
        for (int i = 0; i < offers.size(); i++) {
            // Each offer is written under field number 1, and the unknown fields follow after all
            // offers.
            output.b(1, (ez) offers.get(i));
        }
        unknownFields.a(output);
    }

    /**
     * -1 marks the size as not yet computed.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public final int g() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < offers.size(); i++) {
            // If k.d gives 12 and 30 for two offers and unknownFields.g() gives 0, the size cached
            // and returned is 42.
            size += k.d(1, (ez) offers.get(i));
        }
        size += unknownFields.g();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final ey a(
            dz parent) {
        ParkingAreaListBuilder builder = new ParkingAreaListBuilder(parent, (byte) 0);
        return builder;
    }

    @Override
    public final ex j() {
        return DEFAULT_INSTANCE;
    }

    private static final ParkingAreaList
            DEFAULT_INSTANCE = new ParkingAreaList();

    static {
        // Set here, after DEFAULT_INSTANCE exists, because the no-argument constructor leaves
        // offers unset.
        DEFAULT_INSTANCE.offers = Collections.emptyList();
    }

    @Override
    public final ey i() {
        return ParkingAreaListBuilder.create();
    }

    /**
     * For DEFAULT_INSTANCE, mergeFrom returns at once, so the result is an empty builder.
     */
    private ParkingAreaListBuilder toBuilder() {
        return ParkingAreaListBuilder.create().mergeFrom(this);
    }

    @Override
    public final fa k() {
        return toBuilder();
    }

    @Override
    public final ey l() {
        return toBuilder();
    }

    public static ParkingAreaList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private final gc unknownFields;

    @Override
    public final gc b() {
        return unknownFields;
    }

    @Override
    public final fd d() {
        return PARSER;
    }

    public static ParkingAreaListBuilder newBuilder() {
        return ParkingAreaListBuilder.create();
    }

    // Lets a checked exception pass through methods that do not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
