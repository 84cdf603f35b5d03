/*
 * Tests the engine configuration through LicensedTest. Typed values round-trip, defaults stand in
 * for absent keys, and sections write through to the whole configuration. JSON injection and reset
 * change it, and every write notifies the listener with the configuration itself.
 */
package com.evtatec.iink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mivavik.maths.LicensedTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The engine's configuration, a parameter set that tells its listeners of each change. */
public class ConfigurationTest extends LicensedTest {
  @Test
  public void configurationHoldsEachKindOfValueAndTellsItsListeners() {
    Configuration configuration = Engine.create(new byte[] {1}).getConfiguration();
    List<Configuration> changes = new ArrayList<>();
    // The method reference stores the configuration passed to each change callback, so the list
    // length counts the changes.
    configuration.addListener(changes::add);

    configuration.setString("pen.colour", "blue");
    configuration.setBoolean("pen.pressure", true);
    configuration.setNumber("pen.width", 2);
    configuration.setStringArray("pen.tools", new String[] {"pen", "eraser"});
    configuration.setNumberArray("pen.sizes", new Number[] {1, 1.5});
    assertEquals("blue", configuration.getString("pen.colour"));
    assertTrue(configuration.getBoolean("pen.pressure"));
    // Numbers come back as double: setNumber(2) reads as 2.0, and the array {1, 1.5} reads as
    // {1.0, 1.5}.
    assertEquals(2.0, configuration.getNumber("pen.width"));
    assertArrayEquals(new String[] {"pen", "eraser"}, configuration.getStringArray("pen.tools"));
    assertArrayEquals(new Number[] {1.0, 1.5}, configuration.getNumberArray("pen.sizes"));

    // Getters with a default return the default for an absent key instead of throwing. These reads
    // add no change events.
    assertEquals("none", configuration.getString("ink.colour", "none"));
    assertEquals(false, configuration.getBoolean("ink.pressure", false));
    assertEquals(3.0, configuration.getNumber("ink.width", 3));
    assertArrayEquals(new String[] {"x"}, configuration.getStringArray("ink.tools", new String[] {"x"}));
    assertArrayEquals(new Number[] {4.0}, configuration.getNumberArray("ink.sizes", new Number[] {4}));

    // A section is a view on the keys under the pen prefix: colour reads pen.colour, and writing
    // shape shows up as pen.shape.
    ParameterSet pen = configuration.getSection("pen");
    assertEquals("blue", pen.getString("colour"));
    pen.setString("shape", "round");
    assertEquals("round", configuration.getString("pen.shape"));

    // One inject of nested JSON sets keys by their dotted paths, here math.solver.enable and
    // math.fonts, and counts as a single change.
    configuration.inject("{\"math\": {\"solver\": {\"enable\": false}, \"fonts\": [\"stix\"]}}");
    assertEquals(false, configuration.getBoolean("math.solver.enable"));
    assertArrayEquals(new String[] {"stix"}, configuration.getStringArray("math.fonts"));

    configuration.reset();
    assertEquals("gone", configuration.getString("pen.colour", "gone"));
    // The five typed sets, the section write, the inject and the reset give 8 changes, and every
    // event carries the same configuration object.
    assertEquals(8, changes.size());
    assertTrue(changes.stream().allMatch(changed -> changed == configuration));
  }

  @Test
  public void aMissingOrMistypedKeyWithoutDefaultIsRefused() {
    Configuration configuration = Engine.create(new byte[] {1}).getConfiguration();
    configuration.setString("name", "value");
    // Without a default, an absent key, a value of another type and text that is not JSON each
    // throw IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> configuration.getString("missing"));
    assertThrows(IllegalArgumentException.class, () -> configuration.getBoolean("name"));
    assertThrows(IllegalArgumentException.class, () -> configuration.inject("not json"));
  }
}
