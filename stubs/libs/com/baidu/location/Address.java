/* Stand-in for Baidu Location SDK's Address (not served by any registry): the address of a fix. The stand-in has no
 * reverse geocoding service, so the address text is null. */
package com.baidu.location;

public final class Address {
    public final String address;

    Address(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return String.valueOf(address);
    }
}
