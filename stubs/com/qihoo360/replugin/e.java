// Stand-in for the RePlugin SDK (not served by any registry): the host's class loader; it finds classes in the host's own loader.
package com.qihoo360.replugin;

public class e extends ClassLoader {
    private final ClassLoader original;

    public e(ClassLoader parent, ClassLoader original) {
        super(parent);
        this.original = original;
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        return original.loadClass(name);
    }
}
