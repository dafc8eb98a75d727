package me.melnotra.sstats;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MapUtil
{
	// a new map in the order of its values, the highest first
	public static <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map)
	{
		List<Map.Entry<K, V>> entries = new ArrayList<>(map.entrySet());
		// reversed() puts the highest value first; List.sort is stable, so equal values keep the
		// map's iteration order.
		entries.sort(Map.Entry.<K, V>comparingByValue().reversed());

		// A LinkedHashMap keeps the sorted insertion order; a HashMap would lose it.
		Map<K, V> sorted = new LinkedHashMap<>();
		for (Map.Entry<K, V> e : entries)
		{
			sorted.put(e.getKey(), e.getValue());
		}
		return sorted;
	}
}
