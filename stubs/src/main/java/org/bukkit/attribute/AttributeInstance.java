// Bukkit API stand-in
package org.bukkit.attribute;

public class AttributeInstance {
    public void setBaseValue(double value) {}
}
