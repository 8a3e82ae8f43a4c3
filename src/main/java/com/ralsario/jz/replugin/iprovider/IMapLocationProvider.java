package com.ralsario.jz.replugin.iprovider;

/**
 * 地图定位
 *
 */
public interface IMapLocationProvider
{
	/**
	 * 城市名称
	 */
	String getCity();

	/**
	 * 城市cod
	 */
	String getCityCode();

	/**
	 * 纬度
	 */
	double getLatitude();

	/**
	 * 经度
	 */
	double getLongitude();

}
