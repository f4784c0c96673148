// Stand-in for Minecraft's FoodData: a player's hunger.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturation = 5f;

    public void m_38705_(int level) {
        foodLevel = level;
    }

    public int m_38702_() {
        return foodLevel;
    }

    public void eat(int nutrition, float saturationModifier) {
        foodLevel = Math.min(20, foodLevel + nutrition);
        saturation = Math.min(foodLevel, saturation + nutrition * saturationModifier * 2f);
    }

    public boolean needsFood() {
        return foodLevel < 20;
    }
}
