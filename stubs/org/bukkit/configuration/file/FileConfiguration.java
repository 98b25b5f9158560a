// Stand-in for the server's API: values kept as nested YAML maps, each part of a dotted path a key.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.Configuration;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration implements Configuration {
	Map<Object, Object> root = new LinkedHashMap<>();
	private Configuration defaults;

	private Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		}
		return node;
	}

	public String getString(String path) {
		Object value = get(path);
		return value != null ? value.toString() : defaults != null ? defaults.getString(path) : null;
	}

	public boolean contains(String path) {
		return get(path) != null || defaults != null && defaults.contains(path);
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<Object, Object> map = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(map.get(keys[i]) instanceof Map)) {
				map.put(keys[i], new LinkedHashMap<>());
			}
			map = (Map<Object, Object>) map.get(keys[i]);
		}
		// A null value is stored and saved here, where Bukkit's set removes the key.
		map.put(keys[keys.length - 1], value);
	}

	public void setDefaults(Configuration defaults) {
		this.defaults = defaults;
	}

	public void save(File file) throws IOException {
		Files.write(file.toPath(), new Yaml().dump(root).getBytes(StandardCharsets.UTF_8));
	}
}
