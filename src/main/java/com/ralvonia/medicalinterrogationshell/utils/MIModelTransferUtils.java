/*
 * Converts a mall receive-address model into a ManagerAddress by copying each field one to one,
 * and returns null for a null input rather than an empty object.
 */
package com.ralvonia.medicalinterrogationshell.utils;

import com.ralvonia.medicalinterrogation.entity.MallReceiveAddress;
import com.ralvonia.medicalinterrogation.net.model.ManagerAddress;

public class MIModelTransferUtils {
    /**
     * mall的地址model转换为mi的address model
     */
    public static ManagerAddress mallToMiAddress(MallReceiveAddress mallAddress) {
        // Stays null when no mall address is given, so callers must check the result.
        ManagerAddress miManagerAddress = null;
        if (null != mallAddress) {
            miManagerAddress = new ManagerAddress();
            miManagerAddress.setAddressId(mallAddress.getId());
            miManagerAddress.setIsDefaultAddress(mallAddress.isIsDefault());
            miManagerAddress.setRecieverName(mallAddress.getConsignee());
            // The custom area becomes the detail address, while the full delivery address becomes
            // the whole address.
            miManagerAddress.setDetailAddress(mallAddress.getCustomArea());
            miManagerAddress.setWholeAddress(mallAddress.getDeliveryAddress());
            // The contact phone is taken from the second consignee phone getter.
            miManagerAddress.setContacePhone(mallAddress.getConsigneePhone2());
            miManagerAddress.setPostCode(mallAddress.getZipCode());
            miManagerAddress.setProvinceId(mallAddress.getProvinceCode());
            miManagerAddress.setProvince(mallAddress.getProvinceName());
            miManagerAddress.setCityId(mallAddress.getCityCode());
            miManagerAddress.setCity(mallAddress.getCityName());
            miManagerAddress.setAreaId(mallAddress.getRegionCode());
            miManagerAddress.setArea(mallAddress.getRegionName());
        }
        return miManagerAddress;
    }

}
