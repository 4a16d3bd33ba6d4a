/*
 * Holds one cached response with its request hash, time, user id and version name. The
 * five-argument constructor is the one CacheEntityDao.readEntity uses to build instances from a
 * cursor row.
 */
package com.ralvonia.database.entity;

import data.emitter.cache.Cache;

public class CacheEntity
{
	private String hashRequest;
	private String response;
	private long timestamp;
	private String userId;
	private String versionName;
	/**
	 * Not one of the five columns CacheEntityDao binds or reads, so it is not stored and is null
	 * on every entity the DAO builds.
	 */
	private Cache cache;

	/**
	 * Leaves the strings null and the timestamp 0. Response and hashRequest must be set before an
	 * insert because both columns are NOT NULL.
	 */
	public CacheEntity()
	{}

	public CacheEntity(String hashRequest, String response, long timestamp, String userId,
			String versionName)
	{
		this.hashRequest = hashRequest;
		this.response = response;
		this.timestamp = timestamp;
		this.userId = userId;
		this.versionName = versionName;
	}

	public Cache getCache()
	{
		return cache;
	}

	public String getHashRequest()
	{
		return hashRequest;
	}

	public String getResponse()
	{
		return response;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public String getUserId()
	{
		return userId;
	}

	public String getVersionName()
	{
		return versionName;
	}

	public void setCache(Cache cache)
	{
		this.cache = cache;
	}

	public void setHashRequest(String hashRequest)
	{
		this.hashRequest = hashRequest;
	}

	public void setResponse(String response)
	{
		this.response = response;
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public void setVersionName(String versionName)
	{
		this.versionName = versionName;
	}

}
