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

    private void maybeForceBuilderInitialization() {
        if (ParkingAreaList.b) {
            getParkingsFieldBuilder();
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
        if (parkingsBuilder == null) {
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                parkings = Collections.unmodifiableList(parkings);
                bitField0 = (bitField0 & ~0x00000001);
            }
            result.parkings = parkings;
        } else {
            result.parkings = parkingsBuilder.e();
        }
        E();
        return result;
    }

    private ParkingAreaListBuilder mergeFrom(ex other) {
        if (other instanceof ParkingAreaList) {
            return mergeFrom((ParkingAreaList) other);
        } else {
            super.b(other);
            return this;
        }
    }

    public ParkingAreaListBuilder mergeFrom(ParkingAreaList other) {
        if (other == ParkingAreaList.getDefaultInstance()) return this;
        if (parkingsBuilder == null) {
            if (!other.parkings.isEmpty()) {
                if (parkings.isEmpty()) {
                    parkings = other.parkings;
                    bitField0 = (bitField0 & ~0x00000001);
                } else {
                    ensureParkingsIsMutable();
                    parkings.addAll(other.parkings);
                }
                I();
            }
        } else {
            if (!other.parkings.isEmpty()) {
                if (parkingsBuilder.d()) {
                    parkingsBuilder.b();
                    parkingsBuilder = null;
                    parkings = other.parkings;
                    bitField0 = (bitField0 & ~0x00000001);
                    parkingsBuilder =
                            ParkingAreaList.b ?
                                    getParkingsFieldBuilder() : null;
                } else {
                    parkingsBuilder.a(other.parkings);
                }
            }
        }
        c(other.b());
        return this;
    }

    @Override
    public final boolean f() {
        for (int i = 0; i < (parkingsBuilder == null ? parkings.size() : parkingsBuilder.c()); i++) {
            PromoMessage parking = parkingsBuilder == null
                    ? (PromoMessage) parkings.get(i)
                    : (PromoMessage) parkingsBuilder.a(i);
            if (!parking.f()) {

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
        return new ParkingAreaListBuilder().mergeFrom(buildPartial());
    }

    // Bit 0 is set while the parkings list is a private mutable copy.
    private int bitField0;

    private List parkings =
            Collections.emptyList();

    private void ensureParkingsIsMutable() {
        if (!((bitField0 & 0x00000001) == 0x00000001)) {
            parkings = new ArrayList(parkings);
            bitField0 |= 0x00000001;
        }
    }

    private ff parkingsBuilder;

    public ParkingAreaListBuilder addParkings(
            ParkingBuilder parkingArea) {
        if (parkingsBuilder == null) {
            ensureParkingsIsMutable();
            parkings.add(parkingArea.build());
            I();
        } else {
            parkingsBuilder.a(parkingArea.build());
        }
        return this;
    }

    private ff
    getParkingsFieldBuilder() {
        if (parkingsBuilder == null) {
            parkingsBuilder = new ff(
                    parkings,
                    ((bitField0 & 0x00000001) == 0x00000001),
                    H(), G());
            parkings = null;
        }
        return parkingsBuilder;
    }

    // Lets a checked exception pass through methods that do not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
