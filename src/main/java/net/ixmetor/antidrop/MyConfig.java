/*
 * Holds one YAML file as a key-value map, read once at construction, changed in memory by set and
 * written back whole by saveConfig.
 */
package net.ixmetor.antidrop;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import org.yaml.snakeyaml.Yaml;

/**
 * One YAML file, read when opened; each path is one key of the file.
 */
public class MyConfig {
	private final File file;
	private Map<String, Object> values = new LinkedHashMap<>();
	
	public MyConfig(File file) {
		this.file = file;
		try {
			if (file.exists()) {
				values = new Yaml().load(Files.readString(file.toPath()));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	public String getString(String path) {
		// A missing key gives null; any other value gives its toString, so a stored 5 comes back
		// as "5".
		return Objects.toString(values.get(path), null);
	}
	
	public boolean getBoolean(String path) {
		// Only a stored Boolean true gives true; a missing key or the text "true" gives false.
		return Boolean.TRUE.equals(values.get(path));
	}
	
	public void set(String path, Object value) {
		values.put(path, value);
	}
	
	public void saveConfig() {
		file.getParentFile().mkdirs();
		try {
			Files.writeString(file.toPath(), new Yaml().dump(values));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
