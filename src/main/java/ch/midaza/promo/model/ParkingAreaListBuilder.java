/*
 * Accumulates PromoMessage offers and produces ParkingAreaList instances. Offers live either in
 * the plain list offers, copied on write under bit 0 of bitField0, or, once getOffersFieldBuilder
 * has run, in offersBuilder with offers set to null; each method that touches offers branches on
 * which store is active. buildPartial hands the list to the message and clears bit 0, so the
 * builder copies again before its next change and a built message does not see later edits.
 * Merging from another message or from parsed input appends its offers to the current ones.
 */
package ch.midaza.promo.model;

import com.google.a.c;
import com.google.a.cw;
import com.google.a.ds;
import com.google.a.dx;
import com.google.a.dz;
import com.google.a.ee;
import com.google.a.ep;
import com.google.a.ex;
import com.google.a.ey;
import com.google.a.ez;
import com.google.a.fa;
import com.google.a.ff;
import com.google.a.j;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ParkingAreaListBuilder extends
        dx implements
        ParkingAreaListOrBuilder {
    ParkingAreaListBuilder() {
        maybeForceBuilderInitialization();
    }

    private ParkingAreaListBuilder(dz parent
    ) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    ParkingAreaListBuilder(dz parent, byte unused) {
        this(parent);
    }

    static ParkingAreaListBuilder create() {
        return new ParkingAreaListBuilder();
    }

    @Override
    protected final ee
    c_() {
        return ParkingProto.parkingAreaListAccessorTable
                .a(ParkingAreaList.class, ParkingAreaListBuilder.class);
    }

    /**
     * The field builder is forced here only when ParkingAreaList.b is true; otherwise the plain
     * list stays in use.
     */
    private void maybeForceBuilderInitialization() {
        if (ParkingAreaList.b) {
            getOffersFieldBuilder();
        }
    }

    @Override
    public final cw c() {
        return ParkingProto.parkingAreaListDescriptor;
    }

    @Override
    public final ex j() {
        return ParkingAreaList.getDefaultInstance();
    }

    /**
     * buildPartial runs first, so the builder's list is already handed over when the check on
     * result.f() fails and c(result) is thrown.
     */
    public ParkingAreaList build() {
        ParkingAreaList result = buildPartial();
        if (!result.f()) {
            throw c(result);
        }
        return result;
    }

    private ParkingAreaList buildPartial() {
        ParkingAreaList result = new ParkingAreaList(this, (byte) 0);
        int from_bitField0_ = bitField0;
        if (offersBuilder == null) {
            // Freezing the private copy and clearing bit 0 lets result share the list; a later
            // addOffers sees bit 0 clear and copies before adding. Example: after two addOffers
            // the bit is set, build wraps the two-element list, and a third addOffers copies it
            // into a new ArrayList of three, leaving the built message at two.
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                offers = Collections.unmodifiableList(offers);
                bitField0 = (bitField0 & ~0x00000001);
            }
            result.offers = offers;
        } else {
            result.offers = offersBuilder.e();
        }
        E();
        return result;
    }

    private ParkingAreaListBuilder mergeFrom(ex other) {
        if (other instanceof ParkingAreaList) {
            return mergeFrom((ParkingAreaList) other);
        } else {
            // Other message types go to super.b, so only a ParkingAreaList gets the list merge
            // below.
            super.b(other);
            return this;
        }
    }

    public ParkingAreaListBuilder mergeFrom(ParkingAreaList other) {
        // Merging the default instance changes nothing, so it returns before unknown fields are
        // touched.
        if (other == ParkingAreaList.getDefaultInstance()) return this;
        if (offersBuilder == null) {
            if (!other.offers.isEmpty()) {
                // With an empty own list, other's list is adopted by reference and bit 0 cleared
                // so a later change copies it first; otherwise the list is made private if needed
                // and other's offers are appended.
                if (offers.isEmpty()) {
                    offers = other.offers;
                    bitField0 = (bitField0 & ~0x00000001);
                } else {
                    ensureOffersIsMutable();
                    offers.addAll(other.offers);
                }
                I();
            }
        } else {
            if (!other.offers.isEmpty()) {
                // When offersBuilder.d() is true, the field builder is dropped after b() and
                // replaced by other's list as in the plain branch; a new one is created only when
                // ParkingAreaList.b is set.
                if (offersBuilder.d()) {
                    offersBuilder.b();
                    offersBuilder = null;
                    offers = other.offers;
                    bitField0 = (bitField0 & ~0x00000001);
                    offersBuilder =
                            ParkingAreaList.b ?
                                    getOffersFieldBuilder() : null;
                } else {
                    offersBuilder.a(other.offers);
                }
            }
        }
        c(other.b());
        return this;
    }

    @Override
    public final boolean f() {
        // Each offer is read from whichever store is active; the first one whose f() is false
        // makes the builder report false, and no offers gives true.
        for (int i = 0; i < (offersBuilder == null ? offers.size() : offersBuilder.c()); i++) {
            PromoMessage offer = offersBuilder == null
                    ? (PromoMessage) offers.get(i)
                    : (PromoMessage) offersBuilder.a(i);
            if (!offer.f()) {

                return false;
            }
        }
        return true;
    }

    private ParkingAreaListBuilder mergeFrom(
            j input,
            ds extensionRegistry) {
        ParkingAreaList parsedMessage = null;
        try {
            parsedMessage = (ParkingAreaList) ParkingAreaList.PARSER.a(input, extensionRegistry);
        } catch (Exception e) {
            // When parsing fails with an ep, the partly read message from its a() is still merged
            // in by the finally block before the exception leaves; other failures leave
            // parsedMessage null and merge nothing.
            if (e instanceof ep) {
                parsedMessage = (ParkingAreaList) ((ep) e).a();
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
        // buildPartial clears bit 0, so the new builder and this one share the list until either
        // changes it.
        return new ParkingAreaListBuilder().mergeFrom(buildPartial());
    }

    // Bit 0 is set while the offers list is a private mutable copy.
    private int bitField0;

    /**
     * Starts as the shared empty list and becomes null once getOffersFieldBuilder has moved it
     * into offersBuilder.
     */
    private List offers =
            Collections.emptyList();

    private void ensureOffersIsMutable() {
        if (!((bitField0 & 0x00000001) == 0x00000001)) {
            offers = new ArrayList(offers);
            bitField0 |= 0x00000001;
        }
    }

    private ff offersBuilder;

    /**
     * offer.build() runs before anything is added, so a build that throws leaves the list contents
     * unchanged, though in the first branch the list may already have been copied.
     */
    public ParkingAreaListBuilder addOffers(
            ParkingBuilder offer) {
        if (offersBuilder == null) {
            ensureOffersIsMutable();
            offers.add(offer.build());
            I();
        } else {
            offersBuilder.a(offer.build());
        }
        return this;
    }

    private ff
    getOffersFieldBuilder() {
        if (offersBuilder == null) {
            // Passes the current list, whether it is a private copy, H() and G() to ff, then nulls
            // offers so that no later read falls back to the old list.
            offersBuilder = new ff(
                    offers,
                    ((bitField0 & 0x00000001) == 0x00000001),
                    H(), G());
            offers = null;
        }
        return offersBuilder;
    }

    // Lets a checked exception pass through methods that do not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
