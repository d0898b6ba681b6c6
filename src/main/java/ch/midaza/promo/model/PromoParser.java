package ch.midaza.promo.model;

import com.google.a.ds;
import com.google.a.ep;
import com.google.a.f;
import com.google.a.j;

/**
 * Parser thread-safe (stateless) conforme all'interfaccia {@link com.google.a.fd}.
 * Delega all'apposito costruttore di {@link PromoMessage}.
 */
final class PromoParser extends f {

    @Override
    public final Object a(j cis, ds extensionRegistry) throws ep {
        return new PromoMessage(cis, extensionRegistry, (byte) 0);
    }

}
