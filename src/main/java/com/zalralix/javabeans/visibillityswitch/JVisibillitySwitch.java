/*
 * Shows or hides the JComponents found under a root component whose "JVisibillitySwitch.group"
 * client property equals the configured group. Each setter stores its value, fires a property
 * change and then reapplies visibility, so changing any of the three properties rescans the tree.
 * Nothing happens until both group and root are set. Since visible defaults to false, setting
 * group and root alone hides the matching components.
 */
package com.zalralix.javabeans.visibillityswitch;

import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.bean.JBean;

import java.util.ArrayList;

import javax.swing.JComponent;

public class JVisibillitySwitch extends JBean {

    /**
     * Untagged components and components tagged with another group are left unchanged; only exact
     * equals matches get setVisible.
     */
    private void
    updateComponentVisibillity()
    {
        if (
            group != null
            && rootComponent != null
        ) {
            ArrayList<JComponent> list = MJComponentUtil.getComponentsOfClass(JComponent.class, rootComponent);
            for (JComponent component : list) {
                Object groupForComponent = component.getClientProperty(JVISIBILLITYSWITCH_GROUP);
                if (groupForComponent != null) {
                    if (group.equals(groupForComponent)) {
                        component.setVisible(visible);
                    }
                }
            }
        }
    }

    public void
    setGroup(String group)
    {
        String old = this.group;
        this.group = group;
        firePropertyChange("group", old, group);
        updateComponentVisibillity();
    }
    public String getGroup() {return group;}
    private String group;

    public void
    setRootComponent(JComponent rootComponent)
    {
        JComponent old = this.rootComponent;
        this.rootComponent = rootComponent;
        firePropertyChange("rootComponent", old, rootComponent);
        updateComponentVisibillity();
    }
    public JComponent getRootComponent() {return rootComponent;}
    private JComponent rootComponent;

    public void
    setVisible(boolean visible)
    {
        boolean old = this.visible;
        this.visible = visible;
        firePropertyChange("visible", old, visible);
        updateComponentVisibillity();
    }
    public boolean isVisible() {return visible;}
    private boolean visible = false;

    /**
     * Client property key that components set to join a group.
     */
    private static String JVISIBILLITYSWITCH_GROUP = "JVisibillitySwitch.group";
}
