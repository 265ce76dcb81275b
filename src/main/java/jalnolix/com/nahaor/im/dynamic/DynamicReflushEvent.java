/*
 * An empty marker event; FriendsDynamicListActivity reloads its first page whenever it receives
 * one.
 */
package jalnolix.com.nahaor.im.dynamic;

import java.io.Serializable;

public class DynamicReflushEvent implements Serializable {

}
