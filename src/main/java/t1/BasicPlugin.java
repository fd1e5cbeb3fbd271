package t1;

import o1.Plugin;

public class BasicPlugin implements Plugin {
}
