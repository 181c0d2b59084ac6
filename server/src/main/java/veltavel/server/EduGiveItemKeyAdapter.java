/*
 * Autocomplete of the give tab's item field: on each key, a popup lists the items whose name or id
 * starts with the typed text; choosing one puts its name in the field, which keeps the focus.
 */
package veltavel.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

public class EduGiveItemKeyAdapter extends KeyAdapter {
	// Item name -> item id
	public static final Map<String, Integer> ITEMS = new LinkedHashMap<String, Integer>();
	/**
	 * Caps the popup at the first ten matches in ITEMS order. Later matches are skipped, not
	 * ranked.
	 */
	private static final int MAX_SHOWN = 10;

	static {
		// Name and id pairs are separated by spaces, with names at even indexes and ids at the
		// following odd index. Because ITEMS is a LinkedHashMap, this order is also the popup's
		// order.
		String[] items = ("stone 1 grass 2 dirt 3 cobblestone 4 planks 5 sapling 6 sand 12 gravel 13 gold_ore 14 iron_ore 15 coal_ore 16 "
				+ "log 17 leaves 18 glass 20 sandstone 24 wool 35 gold_block 41 iron_block 42 brick_block 45 tnt 46 bookshelf 47 "
				+ "obsidian 49 torch 50 chest 54 diamond_ore 56 diamond_block 57 crafting_table 58 furnace 61 ladder 65 rail 66 "
				+ "ice 79 snow 80 clay 82 fence 85 pumpkin 86 glowstone 89 iron_shovel 256 iron_pickaxe 257 iron_axe 258 "
				+ "flint_and_steel 259 apple 260 bow 261 arrow 262 coal 263 diamond 264 iron_ingot 265 gold_ingot 266 iron_sword 267 "
				+ "wooden_sword 268 wooden_pickaxe 270 stick 280 string 287 feather 288 wheat 296 bread 297 sign 323 bucket 325 "
				+ "water_bucket 326 lava_bucket 327 minecart 328 saddle 329 redstone 331 boat 333 paper 339 book 340 egg 344 "
				+ "compass 345 clock 347 map 358 spawn_egg 383").split(" ");
		for (int i = 0; i < items.length; i += 2) {
			ITEMS.put(items[i], Integer.valueOf(items[i + 1]));
		}
	}

	private final JPopupMenu popup;
	private final JTextField field;

	public EduGiveItemKeyAdapter(JPopupMenu popup, JTextField field) {
		this.popup = popup;
		this.field = field;
	}

	// The id of an item name or number as typed, or -1
	public static int getItemId(String text) {
		// A known name wins; for example, " Stone " gives 1. Text that is not a name is parsed as
		// a number, so "35" gives 35, and "abc" fails parsing and gives -1.
		Integer id = ITEMS.get(text.trim().toLowerCase());
		try {
			return id != null ? id : Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
		String typed = field.getText().trim().toLowerCase();
		// The old popup is closed and emptied on every key before it is rebuilt. Empty text, Enter
		// and Escape therefore leave it closed.
		popup.setVisible(false);
		popup.removeAll();
		if (typed.isEmpty() || e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			return;
		}
		int shown = 0;
		for (final Map.Entry<String, Integer> item : ITEMS.entrySet()) {
			// Matches a prefix of either the name or the id. Typing "2" matches grass 2, sandstone
			// 24 and ids 256 to 263, which makes ten entries, so diamond 264 and later matches are
			// not shown.
			if (shown < MAX_SHOWN && (item.getKey().startsWith(typed) || item.getValue().toString().startsWith(typed))) {
				JMenuItem entry = new JMenuItem(item.getKey() + " (" + item.getValue() + ")");
				entry.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						// Puts the name rather than the id into the field. getItemId maps it back
						// later.
						field.setText(item.getKey());
						popup.setVisible(false);
						field.requestFocusInWindow();
					}
				});
				popup.add(entry);
				shown++;
			}
		}
		if (shown > 0) {
			// Opens just below the field, then asks for focus back on the field so typing can go
			// on.
			popup.show(field, 0, field.getHeight());
			field.requestFocusInWindow();
		}
	}
}
