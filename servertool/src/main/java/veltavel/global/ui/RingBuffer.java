/*
 * Fixed five-slot circular buffer guarded by a read-write lock, plus two static Swing helpers. One
 * pins a component's size and the other fills a menu with one item per installed language.
 */
package veltavel.global.ui;

import java.awt.Dimension;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import veltavel.global.localization.LocalizationManager;
import veltavel.global.localization.language.LanguageEntry;

/**
 * A finite-length queue-based buffer, the oldest items are overwritten when the
 * size of the queue exceeds a fixed limit.
 *
 * @param <T> The class of the items that populate the ring buffer.
 */
@SuppressWarnings("unchecked")
public class RingBuffer<T>
{
    /**
     * head is the next index to write, and size counts the filled slots up to capacity.
     */
    private T[] slots;
    private int head;
    private int size;
    private ReadWriteLock lock;

    /**
     * Leaves slots and lock unset; push and capacity need the two-argument constructor.
     */
    public RingBuffer() {}

    /**
     * Sets preferred, minimum and maximum to the same width by height, so layout managers neither
     * stretch nor shrink the component.
     */
    public static void setFixedSize(JComponent component, int width, int height) {
        component.setPreferredSize(new Dimension(width, height));
        component.setMinimumSize(new Dimension(width, height));
        component.setMaximumSize(new Dimension(width, height));
    }

    public static void populateMenu(JMenu menu, final TimedFrame frame) {
        for (LanguageEntry lang : (ArrayList<LanguageEntry>) LocalizationManager.getInstance().getInstalledLanguages()) {
            JMenuItem item = new JMenuItem();
            // Each item gets its own listener bound to frame; the item's name and text are both
            // the language name.
            item.addActionListener(new MenuCommandListener(frame));
            item.setName(lang.getLanguageName());
            item.setText(lang.getLanguageName());
            item.setIcon(lang.getIcon());
            menu.add(item);
        }
    }

    /**
     * Constructs a new buffer with five slots.
     *
     * @param capacity unused; the buffer always has five slots.
     */
    public RingBuffer(Class<T> clazz, int capacity)
    {
        this.lock = new ReentrantReadWriteLock();
        this.slots = (T[]) Array.newInstance(clazz, 5);
    }

    /**
     * Pushes a new element onto the buffer, will overwrite the oldest item if the capacity
     * of the list is exceeded.
     *
     * @param x an instance of the type contained in this buffer
     */
    public T push(T x)
    {
        lock.writeLock().lock();

        slots[head] = x;

        // capacity() takes the read lock while this thread holds the write lock, which
        // ReentrantReadWriteLock allows. The index wraps: with five slots, the sixth push
        // overwrites index 0.
        head = (head + 1) % capacity();

        // size stops at capacity; for example, after seven pushes size is 5 and head is 2.
        if (size < capacity())
        {
            size++;
        }

        lock.writeLock().unlock();

        return x;
    }

    public int capacity()
    {
        lock.readLock().lock();

        int result = slots.length;

        lock.readLock().unlock();

        return result;
    }
}
