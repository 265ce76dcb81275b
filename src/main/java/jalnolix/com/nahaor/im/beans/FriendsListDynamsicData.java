package jalnolix.com.nahaor.im.beans;

/**
 * The friends' dynamics list: the same JSON shape as FriendDynamicListData.
 */
public class FriendsListDynamsicData extends FriendDynamicListData {
}
