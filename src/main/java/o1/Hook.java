package o1;

public interface Hook {
    Plugin[] createPlugins();
}
