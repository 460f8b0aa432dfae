function orientation = SurfDescriptor_GetOrientation(ipt, img, upright)
% SurfDescriptor_GetOrientation  Dominant direction round an interest point.
%   orientation = SurfDescriptor_GetOrientation(ipt, img, upright) is 0 when upright is true.
%   Else it sums the Gaussian-weighted Haar responses of the points within 6 scales of ipt in
%   a window of pi/3 slid round the circle, and gives the direction of the longest sum, in
%   radians from 0 to 2*pi.

orientation = 0;
if upright
    return
end
s = round(ipt.scale);
[j, i] = meshgrid(-6:6, -6:6);
inside = i .^ 2 + j .^ 2 < 36;
i = i(inside);
j = j(inside);
gauss = exp(-(i .^ 2 + j .^ 2) / 8);   % sigma 2s, in steps of s
rows = round(ipt.y + j * s);
cols = round(ipt.x + i * s);
resX = gauss .* IntegralImage_HaarX(rows, cols, 4 * s, img);
resY = gauss .* IntegralImage_HaarY(rows, cols, 4 * s, img);
angles = mod(atan2(resY, resX), 2 * pi);

best = 0;
for start = 0:0.15:2 * pi
    inWindow = mod(angles - start, 2 * pi) < pi / 3;
    sumX = sum(resX(inWindow));
    sumY = sum(resY(inWindow));
    if sumX ^ 2 + sumY ^ 2 > best
        best = sumX ^ 2 + sumY ^ 2;
        orientation = mod(atan2(sumY, sumX), 2 * pi);
    end
end
end
