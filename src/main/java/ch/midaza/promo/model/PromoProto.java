package ch.midaza.promo.model;

import com.google.a.cw;
import com.google.a.dh;
import com.google.a.ee;

/**
 * Contiene le {@link cw} descriptor e le accessor table che definiscono lo
 * schema statico dei messaggi.
 */
public final class PromoProto {

    // ─── Descriptor statici e accessor table ─────────────────────────────────────

    static cw        promoDescriptor;
    static ee promoAccessorTable;

    static cw        settingsDescriptor;
    static ee settingsAccessorTable;

    static cw        itemDescriptor;
    static ee itemAccessorTable;

    // ─── File Descriptor ─────────────────────────────────────────────────────────

    static dh fileDescriptor;

    static {
        dh[] emptyDepsObj = {};

        final DescriptorInitializer assigner = new DescriptorInitializer();

        dh.a(
                new String[] {""},
                emptyDepsObj,
                assigner
        );
    }



    /**
     * Restituisce il {@link dh} che rappresenta
     * l'intero file di schema.
     */
    public static dh getDescriptor() {
        return fileDescriptor;
    }
}
