// Stand-in for Minecraft's EntityModelSet (no entity models in the stand-in).
package net.minecraft.client.model.geom;

public class EntityModelSet {
}
