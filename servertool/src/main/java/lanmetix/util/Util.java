/*
 * Shared map-share helpers: the categories templates are filed under, which the category filter
 * and the template form offer.
 */
package lanmetix.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Util {

	private static final List<String> categories = new ArrayList<String>();

	public static void initialize() {
		categories.clear();
		Collections.addAll(categories, "Art", "Geography", "History", "Language", "Mathematics", "Science", "Other");
	}

	public static List<String> getCategories() {
		return categories;
	}

	/**
	 * @param index the category filter's index minus one, as text: "0" gives the first category
	 */
	public static Object getFilterValue(String index) {
		return categories.get(Integer.parseInt(index));
	}
}
