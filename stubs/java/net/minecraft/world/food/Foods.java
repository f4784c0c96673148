// Stand-in for Minecraft's Foods.
package net.minecraft.world.food;

public final class Foods {
    public static final FoodProperties f_38835_ = new FoodProperties.Builder().m_38760_(2).m_38758_(0.3f).m_38767_();

    private Foods() {
    }
}
