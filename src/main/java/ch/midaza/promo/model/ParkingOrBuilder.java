package ch.midaza.promo.model;

import com.google.a.fc;

public interface ParkingOrBuilder extends fc {

}
