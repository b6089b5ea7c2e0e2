package origins.goose;

import java.util.List;

import net.minecraft.resources.Identifier;

/** An origin a player can choose: its id and the powers it grants. */
public class Origin {
    private final Identifier id;
    private final List<Power> powers;

    /**
     * The list is kept as given. OriginRegistry passes List.of, which cannot be changed.
     */
    public Origin(Identifier id, List<Power> powers) {
        this.id = id;
        this.powers = powers;
    }

    public Identifier getId() {
        return id;
    }

    public List<Power> getPowers() {
        return powers;
    }
}
