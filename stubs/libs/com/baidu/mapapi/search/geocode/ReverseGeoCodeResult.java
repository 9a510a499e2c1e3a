// Stand-in for Baidu map SDK's ReverseGeoCodeResult: province and address of a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	private final AddressComponent addressDetail = new AddressComponent();
	private final String address;

	ReverseGeoCodeResult(ERRORNO error, String province, String address) {
		this.error = error;
		this.addressDetail.province = province;
		this.address = address;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}

	public String getAddress() {
		return address;
	}

	public static class AddressComponent {
		public String province;
	}
}
