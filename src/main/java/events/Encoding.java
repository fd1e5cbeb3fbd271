/*
 * Value object for a non-null encoding name. Equality, hash and text form depend only on that
 * name.
 */
package events;

import checks.NullChecks;

public final class Encoding
{
    public final String name;

    public Encoding(String name)
    {
        if (name == null)
        {
            NullChecks.reportNull("name is null");
            // throw null raises a NullPointerException after the null has been reported, so no
            // instance can hold a null name.
            throw null;
        } else
        {
            this.name = name;
        }
    }

    public final boolean equals(Object obj)
    {
        boolean flag = true;
        if(this != obj)
        {
            if((obj instanceof Encoding))
            {
                flag = name.equals(((Encoding) obj).name);
            } else
            {
                return false;
            }
        }
        return flag;
    }

    public final int hashCode()
    {
        // Equal names give equal hashes because the fixed constant is the same for all instances.
        return 0xf4243 ^ name.hashCode();
    }

    public final String toString()
    {
        return (new StringBuilder("Encoding{name=\"")).append(name).append("\"}").toString();
    }
}
