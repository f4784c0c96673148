// Stand-in for Minecraft's FoodData: a player's hunger.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;

    public void m_38705_(int level) {
        foodLevel = level;
    }

    public int m_38702_() {
        return foodLevel;
    }

    /**
     * No saturation here, unlike Minecraft's eat.
     */
    public void eat(int nutrition) {
        foodLevel = Math.min(20, foodLevel + nutrition);
    }

    public boolean needsFood() {
        return foodLevel < 20;
    }
}
