/*
 * Keeps favorites in a copy-on-write list whose membership tests and removals compare unique ids
 * rather than object identity, and serializes the list as the Favorites document that
 * FavoriteStore saves. The update count set at load time is written out one higher on each
 * serialization.
 */
package com.ralsavia.reader.favorites;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class FavoriteList extends CopyOnWriteArrayList<Favorite>{
	private int updateCount;
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz");
	public FavoriteList(int updateCount) {
		super();
		this.updateCount = updateCount;
	}
	public void setUpdateCount(int updateCount) {
		this.updateCount = updateCount;
	}
	// uses the unique id
	@Override
	public boolean contains(Object item) {
		// The argument must be a Favorite; anything else throws ClassCastException.
		Favorite favorite = (Favorite)item;
		boolean contained = false;
		for(Favorite fav : this)
			contained = fav.getUniqueId().equals(favorite.getUniqueId()) ? true : contained;
		return contained;
	}
	@Override
	public boolean remove(Object item) {
		Favorite favorite = (Favorite)item;
		boolean removed = false;
		for(Favorite fav : this)
			removed = fav.getUniqueId().equals(favorite.getUniqueId()) ? super.remove(fav) : removed;
		return removed;
	}

	@Override
	public String toString() {
		String date = dateFormat.format(new Date());
		// The in-memory count is not changed here, so two serializations without a reload both
		// write the same value, for example 5 when the loaded count was 4.
		String xml = String.format("<Favorites Update=\"%d\" UpdatedOn=\"%s\">\n", updateCount + 1, date);

		Iterator<Favorite> iterator = this.iterator();
		for(Favorite favorite = null; iterator.hasNext(); xml += String.format("\t%s\n", favorite.toString()))
			favorite = iterator.next();

		return xml += "</Favorites>";
	}
	
	public boolean removeById(String uniqueId) {
		// The placeholder parses uniqueId, so the id must have the folio/issue/page/tag form.
		return this.remove(new Favorite(uniqueId, "", "", "", ""));
	}
}
