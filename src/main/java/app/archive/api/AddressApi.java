package app.archive.api;

import com.ralvonia.medicalinterrogation.entity.MallReceiveAddress;

import v.b_2;
import v.s.f_2;
import v.s.i_2;
import w.g_2;

public interface AddressApi {
    /**
     * Both methods use the same path with the token passed on each call. This one returns g_2, the
     * other b_2.
     */
    @f_2("deliveryAddresses/default")
    g_2<MallReceiveAddress> getDefaultAddress(@i_2("Authorization") String token);

    @f_2("deliveryAddresses/default")
    b_2<MallReceiveAddress> getDefaultAddressCall(@i_2("Authorization") String token);
}
