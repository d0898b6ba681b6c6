/*
 * Declares no members of its own; PromotionBuilder implements it.
 */
package ch.midaza.promo.model;

import com.google.a.fc;

public interface PromotionOrBuilder extends fc {

}
