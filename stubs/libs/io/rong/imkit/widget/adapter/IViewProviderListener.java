/* Stand-in for RongCloud IMKit 5.x's IViewProviderListener (not served by any registry): where a
 * message item provider would report clicks on what it draws; the stand-in screen takes none. */
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
}
