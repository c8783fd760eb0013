<?xml version="1.0" encoding="utf-8"?>
<rss version="2.0">
<channel>
<title>Sample picture of the day</title>
<item>
<title>Sample picture 1</title>
<link>https://commons.wikimedia.org/wiki/Special:FeedItem/potd/20220301000000/en</link>
<description>&lt;img src="https://commons.wikimedia.org/thumbs/potd.png" /&gt; Sample picture 1</description>
<pubDate>Tue, 01 Mar 2022 00:00:00 GMT</pubDate>
</item>
<item>
<title>Sample picture 2</title>
<link>https://commons.wikimedia.org/wiki/Special:FeedItem/potd/20220302000000/en</link>
<description>&lt;img src="https://commons.wikimedia.org/thumbs/potd.png" /&gt; Sample picture 2</description>
<pubDate>Wed, 02 Mar 2022 00:00:00 GMT</pubDate>
</item>
<item>
<title>Sample picture 3</title>
<link>https://commons.wikimedia.org/wiki/Special:FeedItem/potd/20220303000000/en</link>
<description>&lt;img src="https://commons.wikimedia.org/thumbs/potd.png" /&gt; Sample picture 3</description>
<pubDate>Thu, 03 Mar 2022 00:00:00 GMT</pubDate>
</item>
<item>
<title>Sample picture 4</title>
<link>https://commons.wikimedia.org/wiki/Special:FeedItem/potd/20220304000000/en</link>
<description>&lt;img src="https://commons.wikimedia.org/thumbs/potd.png" /&gt; Sample picture 4</description>
<pubDate>Fri, 04 Mar 2022 00:00:00 GMT</pubDate>
</item>
<item>
<title>Sample picture 5</title>
<link>https://commons.wikimedia.org/wiki/Special:FeedItem/potd/20220305000000/en</link>
<description>&lt;img src="https://commons.wikimedia.org/thumbs/potd.png" /&gt; Sample picture 5</description>
<pubDate>Sat, 05 Mar 2022 00:00:00 GMT</pubDate>
</item>
<item>
<title>Sample picture 6</title>
<link>https://commons.wikimedia.org/wiki/Special:FeedItem/potd/20220306000000/en</link>
<description>&lt;img src="https://commons.wikimedia.org/thumbs/potd.png" /&gt; Sample picture 6</description>
<pubDate>Sun, 06 Mar 2022 00:00:00 GMT</pubDate>
</item>
<item>
<title>Sample picture 7</title>
<link>https://commons.wikimedia.org/wiki/Special:FeedItem/potd/20220307000000/en</link>
<description>&lt;img src="https://commons.wikimedia.org/thumbs/potd.png" /&gt; Sample picture 7</description>
<pubDate>Mon, 07 Mar 2022 00:00:00 GMT</pubDate>
</item>
<item>
<title>Sample picture 8</title>
<link>https://commons.wikimedia.org/wiki/Special:FeedItem/potd/20220308000000/en</link>
<description>&lt;img src="https://commons.wikimedia.org/thumbs/potd.png" /&gt; Sample picture 8</description>
<pubDate>Tue, 08 Mar 2022 00:00:00 GMT</pubDate>
</item>
<item>
<title>Sample picture 9</title>
<link>https://commons.wikimedia.org/wiki/Special:FeedItem/potd/20220309000000/en</link>
<description>&lt;img src="https://commons.wikimedia.org/thumbs/potd.png" /&gt; Sample picture 9</description>
<pubDate>Wed, 09 Mar 2022 00:00:00 GMT</pubDate>
</item>
<item>
<title>Sample picture 10</title>
<link>https://commons.wikimedia.org/wiki/Special:FeedItem/potd/20220310000000/en</link>
<description>&lt;img src="https://commons.wikimedia.org/thumbs/potd.png" /&gt; Sample picture 10</description>
<pubDate>Thu, 10 Mar 2022 00:00:00 GMT</pubDate>
</item>
<item>
<title>Sample picture 11</title>
<link>https://commons.wikimedia.org/wiki/Special:FeedItem/potd/20220311000000/en</link>
<description>&lt;img src="https://commons.wikimedia.org/thumbs/potd.png" /&gt; Sample picture 11</description>
<pubDate>Fri, 11 Mar 2022 00:00:00 GMT</pubDate>
</item>
<item>
<title>Sample picture 12</title>
<link>https://commons.wikimedia.org/wiki/Special:FeedItem/potd/20220312000000/en</link>
<description>&lt;img src="https://commons.wikimedia.org/thumbs/potd.png" /&gt; Sample picture 12</description>
<pubDate>Sat, 12 Mar 2022 00:00:00 GMT</pubDate>
</item>
</channel>
</rss>
