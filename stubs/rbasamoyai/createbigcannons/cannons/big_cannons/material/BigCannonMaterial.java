// Stand-in for CBC's BigCannonMaterial.
package rbasamoyai.createbigcannons.cannons.big_cannons.material;

public record BigCannonMaterial(String name, BigCannonMaterialProperties properties) {}
