/*
 * Converts between a flat list of RocoFile nodes linked by parentId and a tree held in each node's
 * children, and builds such a tree from song paths. Flattening walks the tree depth first, parent
 * before children, and does not descend below song nodes; building matches parentId against id
 * with equals, so every node needs a non-null parentId and id and the links must not form a cycle.
 * parsePath splits each song's path on slashes and reuses nodes per name through the parts map.
 */
package com.dranenex.app.utils;

import com.blankj.utilcode.util.StringUtils;
import com.dranenex.app.model.RocoFile;
import com.dranenex.app.model.Song;

import java.util.ArrayList;
import java.util.List;

import text.EventTypes;

public class TreeUtil {

    /**
     * 树形结构转List
     *
     * @param value 需要转换的树形结构列表
     */
    public static List<RocoFile> Tree2listConverter(List<RocoFile> value) {
        List<RocoFile> list = new ArrayList<>();

        if (value == null) {
            return list;
        }

        // A null input gives an empty list; each top-level node is added followed by its whole
        // subtree.
        for (RocoFile firstDimenVO : value) {
            findChild(list, firstDimenVO);
        }
        return list;
    }

    private static  void findChild(List<RocoFile> list, RocoFile file) {
        list.add(file);
        // Song nodes are treated as leaves here even if they hold children.
        if (!file.isSong()) {
            List<RocoFile> secondDimenVOS  = file.getChildren();

            if (secondDimenVOS == null || secondDimenVOS.isEmpty()) {
                return;
            }
            for (RocoFile secondDimenVO : secondDimenVOS) {
                findChild(list, secondDimenVO);
            }
        }
    }

    /**
     * Scans the whole list once per node, so a tree of n nodes takes on the order of n squared
     * comparisons; the node's children list is replaced, not appended to.
     */
    private static  RocoFile findChildren(RocoFile currentFile, List<RocoFile> list) {
        ArrayList<RocoFile> children = new ArrayList<>();
        for (RocoFile item : list) {
            if (item.getParentId().equals(currentFile.getId())) {
                children.add(findChildren(item, list));
            }
        }
        currentFile.setChildren(children);
        return currentFile;
    }


    /**
     * 获取当前节点的子节点
     */
    public static  List<RocoFile> getChildList(List<RocoFile> list, RocoFile file) {
        List<RocoFile> childList = new ArrayList<>();
        for (RocoFile item : list) {
            if (item.getParentId().equals(file.getId())) {
                childList.add(item);
            }
        }
        return childList;
    }

    /**
     * 根据id获取节点
     */
    public static RocoFile getNode(List<RocoFile> list, String id) {
        for (RocoFile rocoFile : list) {
            if (rocoFile.getId().equals(id)) {
                return rocoFile;
            }
        }
        return null;
    }

    /**
     * 判断是否有子节点
     */
    public static boolean hasChild(List<RocoFile> list, RocoFile file) {
        return getChildList(list, file).size() > 0 ? true : false;
    }

    /**
     * 构造树形结构
     */
    public static List<RocoFile> listToTree(List<RocoFile> list, String rootId) {
        List<RocoFile> firstDimenVOS = new ArrayList<>();
        for (RocoFile currentFile : list) {
            // Only nodes whose parentId equals rootId start a branch; nodes whose parent is absent
            // from the list are left out of the result.
            if (currentFile.getParentId().equals(rootId)) {
                //一级分类
                firstDimenVOS.add(findChildren(currentFile, list));
            }
        }
        return firstDimenVOS;
    }

    /**
     * Builds a three-level sample chain in a list and stops there; nothing is printed or
     * converted.
     */
    public static void main(String[] args) {
        List<RocoFile> collect = new ArrayList<>();
        //  id = name
        RocoFile zhangsan = new RocoFile();
        zhangsan.setId("张三");
        zhangsan.setParentId("11");
        RocoFile lisi = new RocoFile();
        lisi.setId("李四");
        lisi.setParentId("张三");
        RocoFile wangwu = new RocoFile();
        wangwu.setId("王五");
        wangwu.setParentId("李四");
        collect.add(zhangsan);
        collect.add(lisi);
        collect.add(wangwu);
    }


    public static void print(RocoFile file, String space) {
        // 这里使用递归，在控制台按树结构打印数据
        System.out.println(EventTypes.indentOf(space).append(file.getName()).toString());
        List<RocoFile> children = file.getChildren();
        // Needs a non-null children list on every node reached; each level indents by two more
        // spaces.
        for (RocoFile v : children) {
            print(v, space + "  ");
        }
    }


    /**
     * 传入歌单类型进行转换，将其转换为树形结构
     *
     * @param songs 传入的歌单列表
     * @return 构造的树形列表
     */
    public  static List<RocoFile> parsePath(List<Song> songs) {
        RocoFile root = new RocoFile("root","-1","root");
        for (int i = 0; i < songs.size(); i++) {
            Song song = songs.get(i);
            String safpathKey = song.path;
            // For songs with dtype 1 the safPath is split instead of path.
            if(song.dtype == 1) {
                safpathKey = song.safPath;
            }

            String[] m = safpathKey.split("/");
            RocoFile newfile = root;
            for (int n=0; n<m.length; n++) {
                String name;
                name = m[n];

                // Leading, trailing or doubled slashes give empty segments, which are skipped.
                if (!StringUtils.isEmpty(name)) {
                    // A name already present under the current node is reused, so "/music/a.mp3"
                    // and "/music/b.mp3" share one music node with two children; a second song
                    // with exactly the same path adds nothing and the node keeps the first song.
                    if (!newfile.parts.containsKey(name)) {
                        RocoFile file = new RocoFile(name, newfile.getId(),name);
                        if(SongUtil.isSong(name,true)) {
                            file.setSong(song);
                            file.setSong(true);
                        }
                        newfile.parts.put(name, file);
                        newfile.children.add(file);
                    }
                    newfile = newfile.parts.get(name);
                }
            }
        }
        // The root node itself is dropped; its direct children are the result.
        return root.getChildren();
    }
}
