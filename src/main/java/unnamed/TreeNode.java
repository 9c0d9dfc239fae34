/*
 * A mutable tree node for a list built from flat records. Each node has its own id and its
 * parent's id (pid), parent and children links, a depth level, expand and select state, and user
 * display fields. Nothing here links nodes together: callers set parent, fill children and set
 * level themselves.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {

    public String id;//唯一id
    public String pid;//父id
    public String name;//节点名字
    public boolean isRoot;//是否为根节点
    public boolean isLeaf;//是否是叶子节点
    public boolean isExpand;//是否可扩展
    public TreeNode parent;//父节点
    /**
     * Starts empty rather than null. getChildren returns this same list, so callers add to it
     * directly.
     */
    public List<TreeNode> children = new ArrayList<>();//子节点列表
    public int level;//树形的层次，第几层
    public boolean isSelect;//是否被选择
    public String userName;//用户昵称
    public int type;//类型
    public String headImg;//用户头像
    public String tag;//标签
    public String remark;//备注

    /**
     * getFriendNote/setFriendNote and getRemark/setRemark read and write the same remark field.
     */
    public String getFriendNote() {
        return remark;
    }

    public void setFriendNote(String remark) {
        this.remark = remark;
    }

    public String getTag() { return tag; }

    public void setTag(String tag) { this.tag = tag; }

    public String getRemark() { return remark; }

    public void setRemark(String remark) { this.remark = remark; }

    /**
     * getParentId/setParentId and getPid/setPid are aliases for the same pid field.
     */
    public String getParentId() { return pid; }

    public void setParentId(String pid) { this.pid = pid; }

    /**
     * setDeptName writes name, the same field that setName writes.
     */
    public void setDeptName(String name) { this.name = name; }

    public List<TreeNode> getChildren() {
        return children;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String head_img) {
        this.headImg = head_img;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }


    public TreeNode getParent() {
        return parent;
    }

    public String getPid() {
        return pid;
    }

    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints only the parent's id, so printing a node does not recurse upward. Children are
        // printed in full, recursing down the subtree. Tag and remark are left out.
        return "NodeTwo{" +
                "id='" + id + '\'' +
                ", pid='" + pid + '\'' +
                ", name='" + name + '\'' +
                ", isRoot=" + isRoot +
                ", isLeaf=" + isLeaf +
                ", isExpand=" + isExpand +
                ", parent=" + (parent == null ? null : parent.id) +
                ", children=" + children +
                ", level=" + level +
                ", isSelect=" + isSelect +
                ", userName='" + userName + '\'' +
                ", type=" + type +
                ", head_img='" + headImg + '\'' +
                '}';
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
